/*
 * Stand-in for the school's web service: the class circle (moods, likes, comments, hiding,
 * favourites, mood attachments), the class timetable and the weekly menu.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class FeedApi {

	private final Store s;

	FeedApi(Store s) {
		this.s = s;
	}

	void register(StubServer srv) {
		srv.on(48, this::feed);
		srv.on(28, this::issue);
		srv.on(27, this::like);
		srv.on(29, this::hide);
		srv.on(53, this::delete);
		srv.on(95, this::comment);
		srv.on(98, this::deleteComment);
		srv.on(46, this::favorites);
		srv.on(104, this::collect);
		srv.on(118, this::cancelCollection);
		srv.on(36, this::schedules);
		srv.on(45, this::cookbook);
		srv.upload("SaveMsgFile", this::saveMsgFile);
		srv.upload("SaveSchedules", this::saveSchedules);
	}

	private JSONObject tag(String userid) {
		JSONObject u = s.user(userid);
		boolean teacher = s.isTeacher(userid);
		JSONObject t = new JSONObject(true);
		t.put("name", u == null ? "" : u.getString("username"));
		t.put("tag", u == null ? "" : u.getString("yhcw"));
		t.put("bgcolor", teacher ? "255,236,204" : "220,240,255");
		t.put("color", teacher ? "255,128,0" : "0,120,215");
		return t;
	}

	private JSONArray tagconfig(String userid) {
		JSONArray a = new JSONArray();
		a.add(tag(userid));
		return a;
	}

	private JSONObject commentOut(JSONObject c) {
		JSONObject o = Store.pick(c, "plid", "plrid", "plnr", "hfrid", "plsj");
		o.put("plr", s.name(c.getString("plrid")));
		o.put("hfr", s.name(c.getString("hfrid")));
		o.put("xplj", s.avatar(c.getString("plrid")));
		return o;
	}

	private JSONObject circleInfo(JSONObject m, String viewer) {
		String fsrid = m.getString("fsrid");
		JSONObject o = Store.pick(m, "xxid", "dtid", "dtlx", "fssj", "nr", "sfpb", "fsrid");
		JSONObject u = s.user(fsrid);
		o.put("fsr", s.name(fsrid));
		o.put("xplj", s.avatar(fsrid));
		o.put("bjmc", s.className(m.getString("bjid")));
		o.put("yhlxid", u == null ? "" : u.getString("usertype"));
		JSONArray goods = m.getJSONArray("goodlist");
		o.put("ifgood", goods.contains(viewer) ? "1" : "0");
		boolean mine = fsrid.equals(viewer);
		o.put("sfksc", mine ? "1" : "0");
		o.put("sfkpb", !mine && s.isTeacher(viewer) ? "1" : "0");
		o.put("attachlist", m.getJSONArray("attachlist").clone());
		o.put("tagconfig", tagconfig(fsrid));
		JSONArray goodlist = new JSONArray();
		for (Object id : goods) {
			JSONObject g = new JSONObject(true);
			g.put("zyhid", id);
			g.put("zyhmc", s.name((String) id));
			g.put("zplj", s.avatar((String) id));
			goodlist.add(g);
		}
		if (!goodlist.isEmpty()) {
			o.put("goodlist", goodlist);
		}
		JSONArray comments = new JSONArray();
		for (JSONObject c : Store.list(m.getJSONArray("commentlist"))) {
			comments.add(commentOut(c));
		}
		if (!comments.isEmpty()) {
			o.put("commentlist", comments);
		}
		return o;
	}

	private Reply feed(Req r) {
		String viewer = r.get("userid");
		String sfgr = r.get("sfgr", "0");
		String dtlx = r.get("dtlx", "0");
		boolean parent = !s.isTeacher(viewer);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject m : Store.list(s.moods)) {
			if (!"0".equals(sfgr) && !sfgr.equals(m.getString("fsrid"))) continue;
			if (!"0".equals(dtlx) && !dtlx.equals(m.getString("dtlx"))) continue;
			if (parent && "1".equals(m.getString("sfpb")) && !m.getString("fsrid").equals(viewer)) continue;
			all.add(m);
		}
		JSONArray infolist = new JSONArray();
		for (JSONObject m : Store.page(all, r.get("pageindex", "0"))) {
			infolist.add(circleInfo(m, viewer));
		}
		return Reply.ok("infolist", infolist);
	}

	private JSONObject mood(String xxid) {
		return Store.find(s.moods, "xxid", xxid);
	}

	private Reply issue(Req r) {
		JSONObject u = s.user(r.get("userid"));
		if (u == null) {
			return Reply.fail("用户不存在");
		}
		List<String> classes = s.classIdsOf(u);
		JSONObject m = new JSONObject();
		m.put("xxid", s.nextId());
		m.put("fsrid", u.getString("userid"));
		m.put("dtlx", r.get("dtlx", "2"));
		m.put("dtid", "");
		m.put("nr", r.get("nr", ""));
		m.put("fssj", Store.now());
		m.put("bjid", classes.isEmpty() ? "" : classes.get(0));
		m.put("sfpb", "0");
		m.put("attachlist", new JSONArray());
		m.put("goodlist", new JSONArray());
		m.put("commentlist", new JSONArray());
		s.moods.add(0, m);
		return Reply.status(m.getString("xxid"));
	}

	private Reply like(Req r) {
		JSONObject m = mood(r.get("xxid"));
		if (m == null) {
			return Reply.fail("动态不存在");
		}
		JSONArray goods = m.getJSONArray("goodlist");
		String userid = r.get("userid");
		if ("1".equals(r.get("stype"))) {
			if (!goods.contains(userid)) {
				goods.add(userid);
			}
		} else {
			goods.remove(userid);
		}
		return Reply.status("");
	}

	private Reply hide(Req r) {
		JSONObject m = mood(r.get("xxid"));
		if (m == null) {
			return Reply.fail("动态不存在");
		}
		String sfpb = r.get("sfpb");
		if (!"0".equals(sfpb) && !"1".equals(sfpb)) {
			return Reply.fail("参数错误");
		}
		m.put("sfpb", sfpb);
		return Reply.status(sfpb);
	}

	private Reply delete(Req r) {
		JSONObject m = mood(r.get("xxid"));
		if (m == null) {
			return Reply.fail("动态不存在");
		}
		if (!m.getString("fsrid").equals(r.get("userid"))) {
			return Reply.fail("只能删除自己发布的动态");
		}
		s.moods.remove(m);
		return Reply.status("");
	}

	private Reply comment(Req r) {
		JSONObject m = mood(r.get("xxid"));
		if (m == null) {
			return Reply.fail("动态不存在");
		}
		if (r.get("content", "").isEmpty()) {
			return Reply.fail("评论内容不能为空");
		}
		String hfrid = r.get("hfrid", "");
		JSONObject c = new JSONObject();
		c.put("plid", s.nextId());
		c.put("plrid", r.get("userid"));
		c.put("plnr", r.get("content"));
		c.put("hfrid", "0".equals(hfrid) ? "" : hfrid);
		c.put("plsj", Store.now());
		m.getJSONArray("commentlist").add(c);
		return new Reply(1, c.getString("plid"), commentOut(c));
	}

	private Reply deleteComment(Req r) {
		JSONObject m = mood(r.get("xxid"));
		JSONObject c = m == null ? null : Store.find(m.getJSONArray("commentlist"), "plid", r.get("plid"));
		if (c == null) {
			return Reply.fail("评论不存在");
		}
		String userid = r.get("userid", "");
		if (!userid.equals(c.getString("plrid")) && !userid.equals(m.getString("fsrid"))) {
			return Reply.fail("无权删除该评论");
		}
		m.getJSONArray("commentlist").remove(c);
		return Reply.ok("msg", "删除成功");
	}

	private Reply favorites(Req r) {
		JSONArray infolist = new JSONArray();
		for (JSONObject f : Store.list(s.favorites)) {
			JSONObject m = mood(f.getString("xxid"));
			if (m == null || !f.getString("owner").equals(r.get("userid"))) continue;
			JSONObject o = new JSONObject(true);
			o.put("id", f.getString("id"));
			o.put("bjid", m.getString("bjid"));
			o.put("schid", m.getString("xxid"));
			o.put("xplj", s.avatar(m.getString("fsrid")));
			o.put("nr", m.getString("nr"));
			o.put("fbr", s.name(m.getString("fsrid")));
			o.put("fbsj", m.getString("fssj"));
			o.put("scsj", f.getString("scsj"));
			o.put("attachlist", m.getJSONArray("attachlist").clone());
			o.put("tagconfig", tagconfig(m.getString("fsrid")));
			infolist.add(o);
		}
		return Reply.ok("infolist", infolist);
	}

	private Reply collect(Req r) {
		String userid = r.get("userid");
		if (mood(r.get("xxid")) == null) {
			return Reply.fail("动态不存在");
		}
		for (JSONObject f : Store.list(s.favorites)) {
			if (f.getString("owner").equals(userid) && f.getString("xxid").equals(r.get("xxid"))) {
				return Reply.fail("已收藏");
			}
		}
		JSONObject f = new JSONObject();
		f.put("id", s.nextId());
		f.put("owner", userid);
		f.put("xxid", r.get("xxid"));
		f.put("scsj", Store.now());
		s.favorites.add(0, f);
		return Reply.msg("收藏成功");
	}

	private Reply cancelCollection(Req r) {
		JSONObject f = Store.find(s.favorites, "id", r.get("xxbm"));
		if (f == null || !f.getString("owner").equals(r.get("userid"))) {
			return Reply.fail("收藏不存在");
		}
		s.favorites.remove(f);
		return Reply.msg("删除成功");
	}

	private JSONObject timetable(String bjid, String zc) {
		for (JSONObject t : Store.list(s.timetables)) {
			if (t.getString("bjid").equals(bjid) && t.getString("zc").equals(zc)) {
				return t;
			}
		}
		return null;
	}

	private Reply schedules(Req r) {
		String zc = r.get("zc", "");
		JSONObject t = timetable(r.get("bjid"), zc);
		JSONArray jxjhlist = new JSONArray();
		if (t != null) {
			jxjhlist.add(Store.pick(t, "wjlj"));
		}
		JSONObject info = new JSONObject(true);
		info.put("jxjhlist", jxjhlist);
		info.put("zcsj", zc.matches("-?\\d+") ? s.weekRange(Integer.parseInt(zc)) : "");
		return Reply.ok("jxjhinfo", info);
	}

	private Reply cookbook(Req r) {
		String sdate = r.get("sdate", Store.today());
		LocalDate mon;
		try {
			mon = Store.monday(LocalDate.parse(sdate.substring(0, Math.min(10, sdate.length()))));
		} catch (RuntimeException e) {
			return Reply.fail("日期错误");
		}
		JSONObject menu = Store.find(s.menus, "week", mon.format(Store.DAY));
		JSONObject bean = new JSONObject(true);
		bean.put("lastday", mon.minusWeeks(1).format(Store.DAY));
		bean.put("nowday", mon.format(Store.DOTS) + "-" + mon.plusDays(4).format(Store.DOTS));
		bean.put("nextday", mon.plusWeeks(1).format(Store.DAY));
		bean.put("weekvalue", "第" + s.weekIndex(mon) + "周");
		bean.put("pweekvalue", "上一周");
		bean.put("nweekvalue", "下一周");
		bean.put("cooklist", menu == null ? new JSONArray() : menu.getJSONArray("cooklist").clone());
		return Reply.ok(bean);
	}

	private Reply saveMsgFile(Req r, List<String> paths) {
		JSONObject m = mood(r.get("xxid"));
		if (m == null || paths.isEmpty()) {
			return Reply.fail(m == null ? "动态不存在" : "没有文件");
		}
		for (String path : paths) {
			JSONObject a = new JSONObject(true);
			a.put("fjlx", r.get("type", "2"));
			a.put("fjnr", path);
			a.put("nrcd", r.get("contentlength", ""));
			m.getJSONArray("attachlist").add(a);
		}
		return Reply.msg(paths.get(0));
	}

	private Reply saveSchedules(Req r, List<String> paths) {
		String bjid = r.get("bjid");
		String zc = r.get("zc", "");
		if (paths.isEmpty() || s.clazz(bjid) == null) {
			return Reply.fail(paths.isEmpty() ? "没有文件" : "班级不存在");
		}
		JSONObject t = timetable(bjid, zc);
		if (t == null) {
			t = new JSONObject();
			t.put("bjid", bjid);
			t.put("zc", zc);
			s.timetables.add(t);
		}
		t.put("wjlj", paths.get(0));
		t.put("psrid", r.get("psrid"));
		JSONObject m = Store.find(s.moods, "dtid", zc + "_" + bjid);
		if (m != null && "5".equals(m.getString("dtlx"))) {
			JSONArray attach = m.getJSONArray("attachlist");
			attach.clear();
			JSONObject a = new JSONObject(true);
			a.put("fjlx", "2");
			a.put("fjnr", paths.get(0));
			a.put("nrcd", "");
			attach.add(a);
		}
		return Reply.msg(paths.get(0));
	}
}
