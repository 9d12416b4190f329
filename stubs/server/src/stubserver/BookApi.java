/*
 * Stand-in for the school's web service: the address book (classes, students with their
 * families, teachers, staff positions) and the babies' arrival/leaving attendance.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

final class BookApi {

	private static final String[] TITLES = {"妈妈", "爸爸", "爷爷", "奶奶", "姥爷", "姥姥", "亲属"};

	private final Store s;

	BookApi(Store s) {
		this.s = s;
	}

	void register(StubServer srv) {
		srv.on(121, this::studentList);
		srv.on(70, this::teachers);
		srv.on(93, this::addStudent);
		srv.on(94, this::addTeacher);
		srv.on(51, this::deleteStudent);
		srv.on(50, this::deleteTeacher);
		srv.on(62, this::positions);
		srv.on(84, this::attendInfo);
		srv.on(56, this::attendUpdate);
	}

	private JSONObject student(JSONObject st) {
		JSONObject o = Store.pick(st, "stuid", "stuname", "stupic", "sex", "birth", "pym", "qyzt", "registertime");
		JSONObject parent = s.firstParent(st);
		o.put("phone", parent == null ? "" : parent.getString("phone"));
		o.put("loginname", parent == null ? "" : parent.getString("account"));
		String birth = st.getString("birth");
		o.put("age", birth == null || birth.isEmpty() ? "" : String.valueOf(Period.between(LocalDate.parse(birth), LocalDate.now()).getYears()));
		JSONArray fam = new JSONArray();
		for (JSONObject f : Store.list(st.getJSONArray("families"))) {
			JSONObject row = new JSONObject(true);
			row.put("stuid", st.getString("stuid"));
			row.put("fid", f.getString("fid"));
			row.put("fcw", f.getString("fcw"));
			JSONObject u = s.user(f.getString("fid"));
			row.put("fphone", u == null ? "" : u.getString("phone"));
			fam.add(row);
		}
		o.put("stufamily", fam);
		return o;
	}

	private Reply studentList(Req r) {
		JSONObject u = s.user(r.get("userid"));
		if (u == null) {
			return Reply.fail("用户不存在");
		}
		List<String> mine = s.classIdsOf(u);
		String bjid = r.get("bjid", "");
		JSONArray classlist = new JSONArray();
		for (JSONObject c : Store.list(s.classes)) {
			String classid = c.getString("classid");
			if (!mine.isEmpty() && !mine.contains(classid)) continue;
			if (!bjid.isEmpty() && !bjid.equals(classid)) continue;
			JSONArray stulist = new JSONArray();
			for (JSONObject st : Store.list(s.students)) {
				if (classid.equals(st.getString("bjid"))) {
					stulist.add(student(st));
				}
			}
			JSONObject o = Store.pick(c, "classid", "classname");
			o.put("stulist", stulist);
			classlist.add(o);
		}
		return Reply.ok("classlist", classlist);
	}

	private Reply teachers(Req r) {
		JSONArray list = new JSONArray();
		for (JSONObject u : Store.list(s.users)) {
			if (!"2".equals(u.getString("usertype"))) continue;
			JSONArray classids = u.getJSONArray("classids");
			String classid = classids.isEmpty() ? "" : classids.getString(0);
			JSONObject t = new JSONObject(true);
			t.put("teacherid", u.getString("userid"));
			t.put("teachername", u.getString("username"));
			t.put("teacherpic", u.getString("picpath"));
			t.put("sex", u.getString("sex"));
			t.put("phone", u.getString("phone"));
			t.put("classid", classid);
			t.put("classname", s.className(classid));
			list.add(t);
		}
		return Reply.ok("teacherinfo", list);
	}

	private JSONObject newUser(String name, String phone, String usertype, String yhcw, String sex) {
		JSONObject u = new JSONObject();
		u.put("userid", s.nextId());
		u.put("account", phone);
		u.put("pwd", "123456");
		u.put("username", name);
		u.put("usertype", usertype);
		u.put("phone", phone);
		u.put("picpath", "");
		u.put("yhcw", yhcw);
		u.put("sex", sex);
		u.put("classids", new JSONArray());
		s.users.add(u);
		return u;
	}

	private Reply addStudent(Req r) {
		String name = r.get("username", "");
		String phone = r.get("mobilephone", "");
		if (name.isEmpty() || phone.length() != 11) {
			return Reply.fail("请填写姓名和正确的手机号");
		}
		if (s.clazz(r.get("bjid")) == null) {
			return Reply.fail("班级不存在");
		}
		int title;
		try {
			title = Integer.parseInt(r.get("title", "0"));
		} catch (NumberFormatException e) {
			title = 0;
		}
		String fcw = TITLES[Math.max(0, Math.min(title, TITLES.length - 1))];
		JSONObject parent = Store.find(s.users, "phone", phone);
		if (parent == null) {
			parent = newUser(name + fcw, phone, "1", fcw, "爸爸爷爷姥爷".contains(fcw) ? "1" : "0");
		} else if ("2".equals(parent.getString("usertype"))) {
			return Reply.fail("该手机号已被老师使用");
		}
		JSONObject st = new JSONObject();
		st.put("stuid", s.nextId());
		st.put("stuname", name);
		st.put("sex", r.get("usersex", "1"));
		st.put("birth", "");
		st.put("bjid", r.get("bjid"));
		st.put("stupic", "");
		st.put("pym", "");
		st.put("qyzt", "1");
		st.put("registertime", Store.today());
		JSONArray fam = new JSONArray();
		JSONObject f = new JSONObject();
		f.put("fid", parent.getString("userid"));
		f.put("fcw", fcw);
		fam.add(f);
		st.put("families", fam);
		s.students.add(st);
		return Reply.msg("添加成功");
	}

	private Reply addTeacher(Req r) {
		String name = r.get("username", "");
		String phone = r.get("mobilephone", "");
		if (name.isEmpty() || phone.length() != 11) {
			return Reply.fail("请填写姓名和正确的手机号");
		}
		if (Store.find(s.users, "phone", phone) != null) {
			return Reply.fail("该手机号已注册");
		}
		if (s.clazz(r.get("bjid")) == null) {
			return Reply.fail("班级不存在");
		}
		JSONObject gw = Store.find(s.positions, "gwid", r.get("gwid"));
		JSONObject u = newUser(name, phone, "2", gw == null ? "老师" : gw.getString("gwmc"), r.get("usersex", "0"));
		u.getJSONArray("classids").add(r.get("bjid"));
		u.put("gwid", r.get("gwid"));
		return Reply.msg("添加成功");
	}

	private Reply deleteStudent(Req r) {
		JSONObject st = Store.find(s.students, "stuid", r.get("stuid"));
		if (st == null) {
			return Reply.fail("学生不存在");
		}
		s.students.remove(st);
		return Reply.msg("删除成功");
	}

	private Reply deleteTeacher(Req r) {
		JSONObject u = s.user(r.get("teacherid"));
		if (u == null || !"2".equals(u.getString("usertype"))) {
			return Reply.fail("老师不存在");
		}
		if (u.getString("userid").equals(r.get("userid"))) {
			return Reply.fail("不能删除自己");
		}
		s.users.remove(u);
		return Reply.msg("删除成功");
	}

	private Reply positions(Req r) {
		JSONArray list = new JSONArray();
		for (JSONObject p : Store.list(s.positions)) {
			list.add(Store.pick(p, "gwid", "gwmc"));
		}
		return Reply.ok("gwlist", list);
	}

	private Reply attendInfo(Req r) {
		String bjid = r.get("bjid", "");
		String type = r.get("attendtype", "0");
		JSONArray list = new JSONArray();
		for (JSONObject a : Store.list(s.babyAttend)) {
			JSONObject st = Store.find(s.students, "stuid", a.getString("stuid"));
			if (st != null && bjid.equals(st.getString("bjid")) && type.equals(a.getString("attendtype"))
					&& Store.today().equals(a.getString("day"))) {
				list.add(Store.pick(a, "stuid", "devtype"));
			}
		}
		return Reply.ok("attendlist", list);
	}

	private Reply attendUpdate(Req r) {
		JSONArray ids = Store.ids(r.get("stuid"));
		String type = r.get("attendtype", "0");
		if (ids.isEmpty()) {
			return Reply.fail("请选择宝宝");
		}
		for (Object id : ids) {
			if (Store.find(s.students, "stuid", (String) id) == null) {
				return Reply.fail("学生不存在");
			}
		}
		for (Object id : ids) {
			boolean done = false;
			for (JSONObject a : Store.list(s.babyAttend)) {
				done |= a.getString("stuid").equals(id) && a.getString("attendtype").equals(type)
						&& a.getString("day").equals(Store.today());
			}
			if (!done) {
				JSONObject a = new JSONObject();
				a.put("stuid", id);
				a.put("attendtype", type);
				a.put("day", Store.today());
				a.put("devtype", "2");
				a.put("userid", r.get("userid"));
				s.babyAttend.add(a);
			}
		}
		return Reply.msg("签到成功");
	}
}
