/*
 * Stand-in for the school's web service: accounts, passwords and the SMS reset, profile, help,
 * feedback, the teacher's own check-in, attendance and leave, and letters to the principal.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class AccountApi {

	private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	private final Store s;
	private final Random random = new Random();

	AccountApi(Store s) {
		this.s = s;
	}

	void register(StubServer srv) {
		srv.on(10, this::login);
		srv.on(11, this::updatePwd);
		srv.on(17, this::feedback);
		srv.on(30, this::usageHelp);
		srv.on(107, this::smsCode);
		srv.on(108, this::checkSmsCode);
		srv.on(109, this::resetPwd);
		srv.on(110, this::saveUserData);
		srv.on(111, this::pushSet);
		srv.on(113, this::checkIn);
		srv.on(115, this::checkState);
		srv.on(103, this::attendance);
		srv.on(91, this::addLeave);
		srv.on(43, this::leaves);
		srv.on(123, this::delLeave);
		srv.on(114, this::sendEmail);
		srv.on(117, this::emails);
	}

	private Reply login(Req r) {
		String account = r.get("account");
		JSONObject u = null;
		for (JSONObject x : Store.list(s.users)) {
			if (account != null && (account.equals(x.getString("account")) || account.equals(x.getString("phone")))) {
				u = x;
				break;
			}
		}
		if (u == null || !u.getString("pwd").equals(r.get("pwd"))) {
			return Reply.fail("用户名或密码错误");
		}
		JSONObject school = Store.pick(s.school, "dwid", "cwindex", "lwindex", "wd", "jd");
		LocalDate mon = Store.monday(LocalDate.now());
		school.put("cweek", mon.format(Store.DOTS));
		school.put("lweek", mon.plusDays(4).format(Store.DOTS));
		JSONArray classinfo = new JSONArray();
		for (String id : s.classIdsOf(u)) {
			classinfo.add(Store.pick(s.clazz(id), "classid", "classname"));
		}
		JSONObject bean = new JSONObject(true);
		bean.put("userprofile", Store.pick(u, "userid", "username", "usertype", "phone", "picpath", "yhcw", "sex",
				"birthday", "profile", "jzdz", "ywtz", "bzkb", "czxc", "mzsp", "jysc", "bbqd"));
		bean.put("schoolinfo", school);
		bean.put("babyprofile", new JSONObject());
		bean.put("classinfo", classinfo);
		return Reply.ok(bean);
	}

	private Reply updatePwd(Req r) {
		JSONObject u = s.user(r.get("userid"));
		if (u == null) {
			return Reply.fail("用户不存在");
		}
		if (!u.getString("pwd").equals(r.get("oldpwd"))) {
			return Reply.fail("原密码错误!");
		}
		if (r.get("newpwd", "").isEmpty()) {
			return Reply.fail("新密码不能为空");
		}
		u.put("pwd", r.get("newpwd"));
		return Reply.ok();
	}

	private Reply feedback(Req r) {
		if (r.get("content", "").isEmpty()) {
			return Reply.fail("内容不能为空");
		}
		JSONObject f = new JSONObject();
		f.put("userid", r.get("userid"));
		f.put("content", r.get("content"));
		f.put("time", Store.now());
		s.feedback.add(f);
		return Reply.msg("提交成功");
	}

	private Reply usageHelp(Req r) {
		JSONArray list = new JSONArray();
		for (JSONObject h : Store.list(s.helps)) {
			list.add(Store.pick(h, "wtms", "dams"));
		}
		return Reply.ok("helplist", list);
	}

	private JSONObject userByPhone(String mobile) {
		return mobile == null || mobile.isEmpty() ? null : Store.find(s.users, "phone", mobile);
	}

	private Reply smsCode(Req r) {
		String mobile = r.get("mobile");
		if (userByPhone(mobile) == null) {
			return Reply.fail("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		s.smsCodes.put(mobile, code);
		s.smsChecked.remove(mobile);
		System.out.println("[SMS] to " + mobile + ": 验证码 " + code);
		return Reply.ok("expireTime", "60");
	}

	private Reply checkSmsCode(Req r) {
		String mobile = r.get("mobile");
		String code = s.smsCodes.get(mobile);
		if (code == null || !code.equals(r.get("code"))) {
			return Reply.fail("验证码错误");
		}
		s.smsChecked.add(mobile);
		return Reply.ok();
	}

	private Reply resetPwd(Req r) {
		String mobile = r.get("mobile");
		JSONObject u = userByPhone(mobile);
		if (u == null || !s.smsChecked.contains(mobile)) {
			return Reply.fail("请先获取并验证短信验证码");
		}
		if (r.get("newPwd", "").isEmpty()) {
			return Reply.fail("新密码不能为空");
		}
		u.put("pwd", r.get("newPwd"));
		s.smsChecked.remove(mobile);
		s.smsCodes.remove(mobile);
		return Reply.ok();
	}

	private Reply saveUserData(Req r) {
		JSONObject u = s.user(r.get("userid"));
		if (u == null) {
			return Reply.fail("用户不存在");
		}
		String value = r.get("value", "");
		switch (r.get("type", "")) {
			case "0":
				u.put("username", value);
				break;
			case "1":
				u.put("sex", "男".equals(value) || "1".equals(value) ? "1" : "0");
				break;
			case "2":
				u.put("birthday", value);
				break;
			case "3":
				u.put("phone", value);
				break;
			case "4":
				u.put("profile", value);
				break;
			case "5":
				u.put("address", value);
				break;
			default:
				return Reply.fail("类型错误");
		}
		return Reply.ok();
	}

	private Reply pushSet(Req r) {
		JSONObject u = s.user(r.get("userid"));
		if (u == null) {
			return Reply.fail("用户不存在");
		}
		u.put("push", r.get("value"));
		return Reply.ok();
	}

	private JSONObject checkinOf(String userid, String day) {
		for (JSONObject c : Store.list(s.checkins)) {
			if (c.getString("userid").equals(userid) && c.getString("day").equals(day)) {
				return c;
			}
		}
		return null;
	}

	private Reply checkIn(Req r) {
		String userid = r.get("userid");
		if (s.user(userid) == null) {
			return Reply.fail("用户不存在");
		}
		JSONObject c = checkinOf(userid, Store.today());
		String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
		if ("0".equals(r.get("attendtype"))) {
			if (c != null) {
				return Reply.fail("今天已签到");
			}
			c = new JSONObject();
			c.put("userid", userid);
			c.put("day", Store.today());
			c.put("intime", time);
			s.checkins.add(c);
		} else if ("1".equals(r.get("attendtype"))) {
			if (c == null) {
				return Reply.fail("请先签到");
			}
			if (c.containsKey("outtime")) {
				return Reply.fail("今天已签退");
			}
			c.put("outtime", time);
		} else {
			return Reply.fail("考勤类型错误");
		}
		return Reply.msg("打卡成功");
	}

	private Reply checkState(Req r) {
		JSONObject c = checkinOf(r.get("userid"), Store.today());
		return Reply.msg(c == null ? "0" : c.containsKey("outtime") ? "11" : "1");
	}

	private Reply attendance(Req r) {
		String[] ym = r.get("kqyf", "").split("-");
		if (ym.length < 2) {
			return Reply.fail("月份错误");
		}
		String prefix = String.format("%04d-%02d", Integer.parseInt(ym[0].trim()), Integer.parseInt(ym[1].trim()));
		List<JSONObject> days = new ArrayList<JSONObject>();
		for (JSONObject c : Store.list(s.checkins)) {
			if (c.getString("userid").equals(r.get("jsid")) && c.getString("day").startsWith(prefix)) {
				days.add(c);
			}
		}
		days.sort((a, b) -> a.getString("day").compareTo(b.getString("day")));
		JSONArray list = new JSONArray();
		for (JSONObject c : days) {
			LocalDate day = LocalDate.parse(c.getString("day"));
			JSONObject d = Store.pick(c, "intime", "outtime");
			d.put("dayinfo", day.format(DateTimeFormatter.ofPattern("MM月dd日 ")) + WEEKDAYS[day.getDayOfWeek().ordinal()]);
			String kqzt = c.getString("kqzt");
			d.put("kqzt", kqzt != null ? kqzt : c.containsKey("intime") && c.containsKey("outtime") ? "0" : "1");
			list.add(d);
		}
		return Reply.ok("attendlist", list);
	}

	private Reply addLeave(Req r) {
		String kssj = r.get("kssj", "");
		String jssj = r.get("jssj", "");
		if (kssj.length() < 10 || jssj.length() < 10 || r.get("qjsy", "").isEmpty()) {
			return Reply.fail("请填写完整的请假信息");
		}
		if (jssj.compareTo(kssj) < 0) {
			return Reply.fail("结束时间不能早于开始时间");
		}
		JSONObject l = new JSONObject();
		l.put("jlbm", s.nextId());
		l.put("userid", r.get("userid"));
		l.put("kssj", kssj);
		l.put("jssj", jssj);
		l.put("qjsj", Store.now());
		l.put("qjyy", r.get("qjsy"));
		l.put("spzt", "0");
		s.leaves.add(0, l);
		return Reply.msg("提交成功");
	}

	private Reply leaves(Req r) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject l : Store.list(s.leaves)) {
			if (l.getString("userid").equals(r.get("userid"))) {
				mine.add(l);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject l : Store.page(mine, r.get("pageindex", "0"))) {
			JSONObject d = Store.pick(l, "jlbm", "spzt", "kssj", "jssj", "qjsj", "qjyy");
			long days = ChronoUnit.DAYS.between(LocalDate.parse(l.getString("kssj").substring(0, 10)),
					LocalDate.parse(l.getString("jssj").substring(0, 10))) + 1;
			d.put("qjts", String.valueOf(days));
			list.add(d);
		}
		return Reply.ok("leavelist", list);
	}

	private Reply delLeave(Req r) {
		JSONObject l = Store.find(s.leaves, "jlbm", r.get("jlbm"));
		if (l == null || !l.getString("userid").equals(r.get("userid"))) {
			return Reply.fail("记录不存在");
		}
		s.leaves.remove(l);
		return Reply.msg("删除成功");
	}

	private Reply sendEmail(Req r) {
		if (r.get("content", "").isEmpty()) {
			return Reply.fail("内容不能为空");
		}
		JSONObject m = new JSONObject();
		m.put("id", s.nextId());
		m.put("userid", r.get("userid"));
		m.put("bjid", r.get("bjid"));
		m.put("lynr", r.get("content"));
		m.put("sfnm", r.get("sfnm", "0"));
		m.put("fbsj", Store.now());
		m.put("sfhf", "0");
		s.emails.add(0, m);
		return Reply.msg("发送成功");
	}

	private Reply emails(Req r) {
		String userid = r.get("userid");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject m : Store.list(s.emails)) {
			if (m.getString("userid").equals(userid)) {
				mine.add(m);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject m : Store.page(mine, r.get("pageindex", "0"))) {
			JSONObject e = Store.pick(m, "lynr", "fbsj", "hfnr", "sfhf");
			boolean anonymous = "1".equals(m.getString("sfnm"));
			e.put("bt", "园长信箱");
			e.put("fbr", anonymous ? "匿名" : s.name(userid));
			e.put("icon", anonymous ? "" : s.avatar(userid));
			list.add(e);
		}
		return Reply.ok("msglist", list);
	}
}
