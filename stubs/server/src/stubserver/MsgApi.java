/*
 * Stand-in for the school's web service: conversations, chat history and chat messages,
 * public-account articles, notices (sent, received, read and signed-up lists) and parents'
 * reminders.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

final class MsgApi {

	private final Store s;

	MsgApi(Store s) {
		this.s = s;
	}

	void register(StubServer srv) {
		srv.on(42, this::links);
		srv.on(99, this::deleteLink);
		srv.on(22, this::history);
		srv.on(92, this::sendMsg);
		srv.on(37, this::articles);
		srv.on(40, this::noticesToMe);
		srv.on(120, this::myNotices);
		srv.on(13, this::sendNotice);
		srv.on(39, this::noticeRead);
		srv.on(102, this::parentNotices);
		srv.upload("SaveInteractFile", this::saveInteractFile);
	}

	private JSONObject link(String owner, String lxrid) {
		for (JSONObject l : Store.list(s.links)) {
			if (l.getString("owner").equals(owner) && l.getString("lxrid").equals(lxrid)) {
				return l;
			}
		}
		return null;
	}

	private Reply links(Req r) {
		JSONArray list = new JSONArray();
		for (JSONObject l : Store.list(s.links)) {
			if (l.getString("owner").equals(r.get("userid"))) {
				list.add(Store.pick(l, "xh", "lxrid", "lxrxm", "xxbm", "lxrtx", "zhlxsj", "zhytnr", "sfyd"));
			}
		}
		return Reply.ok("zjlxrlist", list);
	}

	private Reply deleteLink(Req r) {
		JSONObject l = link(r.get("userid", ""), r.get("lxrid", ""));
		if (l == null) {
			return Reply.fail("联系人不存在");
		}
		s.links.remove(l);
		return Reply.msg("删除成功");
	}

	private static boolean between(JSONObject chat, String a, String b) {
		String f = chat.getString("fsrid");
		String j = chat.getString("jsrid");
		return f.equals(a) && j.equals(b) || f.equals(b) && j.equals(a);
	}

	private String peer(String id) {
		JSONObject st = s.user(id) == null ? Store.find(s.students, "stuid", id) : null;
		JSONObject p = st == null ? null : s.firstParent(st);
		return p == null ? id : p.getString("userid");
	}

	private Reply history(Req r) {
		String userid = r.get("userid", "");
		String lxrid = peer(r.get("lxrid", ""));
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject c : Store.list(s.chats)) {
			if (between(c, userid, lxrid)) {
				all.add(0, c);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : Store.page(all, r.get("pageindex", "0"))) {
			JSONObject h = Store.pick(c, "nr", "fssj", "xxlb", "nrcd");
			h.put("sfbr", c.getString("fsrid").equals(userid) ? "0" : "1");
			h.put("fsr", s.name(c.getString("fsrid")));
			h.put("xplj", s.avatar(c.getString("fsrid")));
			list.add(h);
		}
		JSONObject l = link(userid, lxrid);
		if (l != null) {
			l.put("sfyd", "1");
		}
		return Reply.ok("hdxxlist", list);
	}

	private void touchLink(String owner, String lxrid, String preview, String time, boolean read) {
		JSONObject l = link(owner, lxrid);
		if (l == null) {
			l = new JSONObject();
			l.put("owner", owner);
			l.put("xh", "2");
			l.put("lxrid", lxrid);
			l.put("xxbm", "");
			s.links.add(l);
		}
		l.put("lxrxm", s.name(lxrid));
		l.put("lxrtx", s.avatar(lxrid));
		l.put("zhlxsj", time);
		l.put("zhytnr", preview);
		l.put("sfyd", read ? "1" : "0");
	}

	private Reply storeChat(String fsrid, String jsrid, String xxlb, String nr, String nrcd) {
		if (s.user(fsrid) == null || s.user(jsrid) == null) {
			return Reply.fail("联系人不存在");
		}
		JSONObject c = new JSONObject();
		c.put("hdid", s.nextId());
		c.put("fsrid", fsrid);
		c.put("jsrid", jsrid);
		c.put("xxlb", xxlb);
		c.put("nr", nr);
		c.put("nrcd", nrcd);
		c.put("fssj", Store.now());
		s.chats.add(c);
		String preview = "1".equals(xxlb) ? "[语音]" : "2".equals(xxlb) ? "[图片]" : nr;
		touchLink(fsrid, jsrid, preview, c.getString("fssj"), true);
		touchLink(jsrid, fsrid, preview, c.getString("fssj"), false);
		return Reply.msg(c.getString("hdid"));
	}

	private Reply sendMsg(Req r) {
		if (r.get("nr", "").isEmpty()) {
			return Reply.fail("内容不能为空");
		}
		return storeChat(r.get("fsrid", ""), peer(r.get("jsrid", "")), r.get("xxlb", "0"), r.get("nr"), "");
	}

	private Reply saveInteractFile(Req r, List<String> paths) {
		if (paths.isEmpty()) {
			return Reply.fail("没有文件");
		}
		String fsrid = r.get("fsrid", r.get("userid", ""));
		String nrcd = r.get("nrcd", r.get("length", ""));
		Reply reply = storeChat(fsrid, peer(r.get("jsrid", "")), r.get("xxlb", "2"), paths.get(0), nrcd);
		return reply.code > 0 ? Reply.msg(paths.get(0)) : reply;
	}

	private Reply articles(Req r) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject a : Store.list(s.articles)) {
			if (a.getString("gzhid").equals(r.get("gzhid"))) {
				all.add(a);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject a : Store.page(all, r.get("pageindex", "0"))) {
			list.add(Store.pick(a, "FBSJ", "XXBT", "FMTP", "XXLJ"));
		}
		return Reply.ok("gzhxxlist", list);
	}

	private JSONObject noticeInfo(JSONObject n) {
		JSONObject o = Store.pick(n, "xxid", "xxbt", "nr", "fssj", "dtlx", "bmxx");
		o.put("fsr", s.name(n.getString("fsrid")));
		o.put("xplj", s.avatar(n.getString("fsrid")));
		o.put("sfbm", "0");
		return o;
	}

	private Reply noticeList(List<JSONObject> all, String pageindex) {
		JSONArray list = new JSONArray();
		for (JSONObject n : Store.page(all, pageindex)) {
			list.add(noticeInfo(n));
		}
		return Reply.ok("infolist", list);
	}

	private Reply noticesToMe(Req r) {
		String userid = r.get("userid", "");
		String bjid = r.get("bjid", "");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject n : Store.list(s.notices)) {
			if (n.getString("fsrid").equals(userid)) continue;
			if ("1".equals(n.getString("dtlx")) || bjid.equals(n.getString("bjid"))) {
				all.add(n);
			}
		}
		return noticeList(all, r.get("pageindex", "0"));
	}

	private Reply myNotices(Req r) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject n : Store.list(s.notices)) {
			if (n.getString("fsrid").equals(r.get("userid"))) {
				all.add(n);
			}
		}
		return noticeList(all, r.get("pageindex", "0"));
	}

	private Reply sendNotice(Req r) {
		if (r.get("title", "").isEmpty() || r.get("content", "").isEmpty()) {
			return Reply.fail("标题和内容不能为空");
		}
		JSONArray receivers = Store.ids(r.get("receiveid"));
		if (receivers.isEmpty()) {
			return Reply.fail("请选择发送对象");
		}
		JSONObject u = s.user(r.get("userid"));
		List<String> classes = u == null ? new ArrayList<String>() : s.classIdsOf(u);
		JSONObject n = new JSONObject();
		n.put("xxid", s.nextId());
		n.put("xxbt", r.get("title"));
		n.put("nr", r.get("content"));
		n.put("fssj", Store.now());
		n.put("fsrid", r.get("userid"));
		n.put("dtlx", "2");
		n.put("bjid", classes.isEmpty() ? "" : classes.get(0));
		n.put("bmxx", "1".equals(r.get("ctype")) && "1".equals(r.get("signup")) ? "1" : "0");
		n.put("receivers", receivers);
		n.put("read", new JSONArray());
		n.put("signed", new JSONArray());
		s.notices.add(0, n);
		return Reply.msg("发送成功");
	}

	private Reply noticeRead(Req r) {
		JSONObject n = Store.find(s.notices, "xxid", r.get("xxid"));
		if (n == null) {
			return Reply.fail("通知不存在");
		}
		JSONArray yjsr = new JSONArray();
		JSONArray wjsr = new JSONArray();
		JSONArray wmry = new JSONArray();
		for (Object id : n.getJSONArray("receivers")) {
			JSONObject st = Store.find(s.students, "stuid", (String) id);
			if (st == null) continue;
			JSONObject p = s.firstParent(st);
			String fcw = st.getJSONArray("families").isEmpty() ? "" : st.getJSONArray("families").getJSONObject(0).getString("fcw");
			String who = st.getString("stuname") + fcw;
			boolean read = n.getJSONArray("read").contains(id);
			JSONObject row = new JSONObject(true);
			row.put("jsr", who);
			row.put("jsrid", p == null ? "" : p.getString("userid"));
			row.put("azzt", p == null ? "0" : "1");
			row.put("phone", p == null ? "" : p.getString("phone"));
			row.put("xplj", p == null ? "" : p.getString("picpath"));
			(read ? yjsr : wjsr).add(row);
			if (n.getJSONArray("signed").contains(id)) {
				JSONObject a = new JSONObject(true);
				a.put("bmr", who);
				a.put("bmrid", row.getString("jsrid"));
				a.put("phone", row.getString("phone"));
				a.put("xplj", row.getString("xplj"));
				wmry.add(a);
			}
		}
		JSONObject bean = new JSONObject(true);
		bean.put("yjsrlist", yjsr);
		bean.put("wjsrlist", wjsr);
		bean.put("wmrylist", wmry);
		return Reply.ok(bean);
	}

	private Reply parentNotices(Req r) {
		JSONObject u = s.user(r.get("userid"));
		List<String> classes = u == null ? new ArrayList<String>() : s.classIdsOf(u);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject p : Store.list(s.parentNotices)) {
			if (classes.contains(p.getString("bjid"))) {
				all.add(p);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject p : Store.page(all, r.get("pageindex", "0"))) {
			JSONObject o = Store.pick(p, "dzsj", "dznr");
			o.put("dzr", s.name(p.getString("fsrid")));
			o.put("xplj", s.avatar(p.getString("fsrid")));
			list.add(o);
		}
		return Reply.ok("noticelist", list);
	}
}
