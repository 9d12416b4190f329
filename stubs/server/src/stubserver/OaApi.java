/*
 * Stand-in for the school's web service: class albums and their photos (incl. photo and avatar
 * uploads), the weekly home-school rating of each baby and the rating comment templates.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

final class OaApi {

	private static final String[] SCORES = {"jkxj", "yyxj", "kxxj", "shxj", "ysxj"};

	private final Store s;

	OaApi(Store s) {
		this.s = s;
	}

	void register(StubServer srv) {
		srv.on(47, this::classAlbums);
		srv.on(119, this::myAlbums);
		srv.on(90, this::addAlbum);
		srv.on(12, this::updateAlbum);
		srv.on(97, this::deleteAlbum);
		srv.on(38, this::photos);
		srv.on(52, this::deletePhotos);
		srv.on(26, this::movePhotos);
		srv.on(116, this::batchNo);
		srv.on(65, this::templates);
		srv.on(76, this::saveTemplate);
		srv.on(112, this::deleteTemplate);
		srv.on(66, this::studentRate);
		srv.on(68, this::studentRates);
		srv.on(82, this::sendRate);
		srv.upload("SaveImage", this::saveImage);
		srv.upload("SaveRateAutoFile", this::saveRateVoice);
	}

	private List<JSONObject> photosOf(String aid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : Store.list(s.photos)) {
			if (p.getString("aid").equals(aid)) {
				out.add(p);
			}
		}
		return out;
	}

	private JSONObject album(JSONObject a) {
		List<JSONObject> photos = photosOf(a.getString("aid"));
		JSONObject o = Store.pick(a, "aid", "title", "ctime", "cuserid");
		o.put("cover", photos.isEmpty() ? "" : photos.get(0).getString("picpath"));
		o.put("cuser", s.name(a.getString("cuserid")));
		o.put("xpsl", String.valueOf(photos.size()));
		return o;
	}

	private Reply albumList(String key, String value) {
		JSONArray list = new JSONArray();
		for (JSONObject a : Store.list(s.albums)) {
			if (a.getString(key).equals(value)) {
				list.add(album(a));
			}
		}
		return Reply.ok("albumlist", list);
	}

	private Reply classAlbums(Req r) {
		if (!"0".equals(r.get("pageindex", "0").trim())) {
			return Reply.ok("albumlist", new JSONArray());
		}
		return albumList("classid", r.get("classid", ""));
	}

	private Reply myAlbums(Req r) {
		return albumList("cuserid", r.get("userid", ""));
	}

	private Reply addAlbum(Req r) {
		if (r.get("title", "").isEmpty()) {
			return Reply.fail("相册名称不能为空");
		}
		if (s.clazz(r.get("classid")) == null) {
			return Reply.fail("班级不存在");
		}
		JSONObject a = new JSONObject();
		a.put("aid", s.nextId());
		a.put("title", r.get("title"));
		a.put("content", r.get("content", ""));
		a.put("classid", r.get("classid"));
		a.put("cuserid", r.get("userid"));
		a.put("ctime", Store.now());
		s.albums.add(0, a);
		return Reply.msg(a.getString("aid"));
	}

	private Reply updateAlbum(Req r) {
		JSONObject a = Store.find(s.albums, "aid", r.get("aid"));
		if (a == null) {
			return Reply.fail("相册不存在");
		}
		if (r.get("title", "").isEmpty()) {
			return Reply.fail("相册名称不能为空");
		}
		a.put("title", r.get("title"));
		if (!r.get("content", "").isEmpty()) {
			a.put("content", r.get("content"));
		}
		return Reply.msg("修改成功");
	}

	private Reply deleteAlbum(Req r) {
		JSONObject a = Store.find(s.albums, "aid", r.get("xcid"));
		if (a == null) {
			return Reply.fail("相册不存在");
		}
		if (!a.getString("cuserid").equals(r.get("userid"))) {
			return Reply.fail("只能删除自己创建的相册");
		}
		s.albums.remove(a);
		s.photos.removeAll(photosOf(a.getString("aid")));
		return Reply.msg("删除成功");
	}

	private Reply photos(Req r) {
		JSONArray list = new JSONArray();
		for (JSONObject p : Store.page(photosOf(r.get("xcid", "")), r.get("pageindex", "0"))) {
			list.add(Store.pick(p, "pid", "picpath"));
		}
		return Reply.ok("photolist", list);
	}

	private Reply deletePhotos(Req r) {
		JSONArray ids = Store.ids(r.get("pid"));
		int n = 0;
		for (Object id : ids) {
			JSONObject p = Store.find(s.photos, "pid", (String) id);
			if (p != null) {
				s.photos.remove(p);
				n++;
			}
		}
		return n == 0 ? Reply.fail("照片不存在") : Reply.msg("删除成功");
	}

	private Reply movePhotos(Req r) {
		if (Store.find(s.albums, "aid", r.get("aid")) == null) {
			return Reply.fail("相册不存在");
		}
		int n = 0;
		for (Object id : Store.ids(r.get("pid"))) {
			JSONObject p = Store.find(s.photos, "pid", (String) id);
			if (p != null) {
				s.photos.remove(p);
				p.put("aid", r.get("aid"));
				s.photos.add(0, p);
				n++;
			}
		}
		return n == 0 ? Reply.fail("照片不存在") : Reply.msg("移动成功");
	}

	private Reply batchNo(Req r) {
		return Reply.msg(String.valueOf(++s.batchNo));
	}

	private Reply saveImage(Req r, List<String> paths) {
		if (paths.isEmpty()) {
			return Reply.fail("没有文件");
		}
		String recordid = r.get("recordid", "");
		if (recordid.isEmpty()) {
			JSONObject u = s.user(r.get("userid"));
			if (u == null) {
				return Reply.fail("用户不存在");
			}
			u.put("picpath", paths.get(0));
			return Reply.msg(paths.get(0));
		}
		if (Store.find(s.albums, "aid", recordid) == null) {
			return Reply.fail("相册不存在");
		}
		for (String path : paths) {
			JSONObject p = new JSONObject();
			p.put("pid", s.nextId());
			p.put("aid", recordid);
			p.put("picpath", path);
			p.put("userid", r.get("userid"));
			s.photos.add(0, p);
		}
		return Reply.msg(String.join(",", paths));
	}

	private Reply templates(Req r) {
		JSONArray custom = new JSONArray();
		for (JSONObject t : Store.list(s.templates)) {
			if (t.getString("userid").equals(r.get("userid"))) {
				custom.add(Store.pick(t, "tid", "tname", "tcontent"));
			}
		}
		JSONArray system = new JSONArray();
		for (JSONObject t : Store.list(s.sysTemplates)) {
			system.add(Store.pick(t, "tid", "tname", "tcontent"));
		}
		JSONObject jysc = new JSONObject(true);
		jysc.put("customlist", custom);
		jysc.put("systemlist", system);
		return Reply.ok("jysctemplate", jysc);
	}

	private Reply saveTemplate(Req r) {
		if (r.get("mbmc", "").isEmpty() || r.get("nr", "").isEmpty()) {
			return Reply.fail("模板名称和内容不能为空");
		}
		JSONObject t = new JSONObject();
		t.put("tid", s.nextId());
		t.put("tname", r.get("mbmc"));
		t.put("tcontent", r.get("nr"));
		t.put("mblx", r.get("mblx", "0"));
		t.put("userid", r.get("userid"));
		s.templates.add(0, t);
		return Reply.msg("保存成功");
	}

	private Reply deleteTemplate(Req r) {
		JSONObject t = Store.find(s.templates, "tid", r.get("mbid"));
		if (t == null || !t.getString("userid").equals(r.get("userid"))) {
			return Reply.fail("模板不存在");
		}
		s.templates.remove(t);
		return Reply.msg("删除成功");
	}

	private JSONObject rate(String xsid, String zc) {
		for (JSONObject rt : Store.list(s.rates)) {
			if (rt.getString("xsid").equals(xsid) && rt.getString("zc").equals(zc)) {
				return rt;
			}
		}
		return null;
	}

	private String zcsj(String zc) {
		return zc.matches("-?\\d+") ? s.weekRange(Integer.parseInt(zc)) : "";
	}

	private Reply studentRate(Req r) {
		String zc = r.get("zc", "");
		JSONObject rt = rate(r.get("xsid", ""), zc);
		JSONObject info = rt == null ? new JSONObject(true) : Store.pick(rt, "jkxj", "yyxj", "kxxj", "shxj", "ysxj", "sclx", "jspy", "nrcd");
		info.put("zc", zc);
		info.put("zcsj", zcsj(zc));
		return Reply.ok("rateinfo", info);
	}

	private Reply studentRates(Req r) {
		String bjid = r.get("bjid", "");
		String zc = r.get("zc", "");
		JSONArray list = new JSONArray();
		for (JSONObject st : Store.list(s.students)) {
			if (!bjid.equals(st.getString("bjid"))) continue;
			JSONObject rt = rate(st.getString("stuid"), zc);
			JSONObject b = new JSONObject(true);
			b.put("xsid", st.getString("stuid"));
			b.put("xsxm", st.getString("stuname"));
			b.put("xplj", st.getString("stupic"));
			b.put("bbbx", rt == null ? "-1" : level(rt));
			list.add(b);
		}
		return Reply.ok("ratelist", list);
	}

	private static String level(JSONObject rt) {
		int sum = 0;
		int n = 0;
		for (String k : SCORES) {
			String v = rt.getString(k);
			if (v != null && !v.isEmpty()) {
				sum += Integer.parseInt(v);
				n++;
			}
		}
		return String.valueOf(n == 0 ? 0 : Math.round((float) sum / n));
	}

	private Reply storeRate(Req r, String sclx, String jspy, String nrcd) {
		String xsid = r.get("xsid", "");
		String zc = r.get("zc", "");
		if (Store.find(s.students, "stuid", xsid) == null) {
			return Reply.fail("学生不存在");
		}
		JSONObject rt = rate(xsid, zc);
		if (rt == null) {
			rt = new JSONObject();
			rt.put("xsid", xsid);
			rt.put("zc", zc);
			s.rates.add(rt);
		}
		rt.put("jkxj", r.get("jkxj", ""));
		rt.put("yyxj", r.get("yyxj", ""));
		rt.put("kxxj", r.get("kxxj", ""));
		rt.put("shxj", r.get("shxj", ""));
		rt.put("ysxj", r.get("ysxj", ""));
		rt.put("sclx", sclx);
		rt.put("jspy", jspy);
		rt.put("nrcd", nrcd);
		rt.put("userid", r.get("userid"));
		return Reply.msg("保存成功");
	}

	private Reply sendRate(Req r) {
		return storeRate(r, "1", r.get("jspy", ""), "");
	}

	/** A post without a file re-saves the scores of a voice rating and keeps its stored voice and length. */
	private Reply saveRateVoice(Req r, List<String> paths) {
		JSONObject stored = rate(r.get("xsid", ""), r.get("zc", ""));
		if (paths.isEmpty() && (stored == null || !"2".equals(stored.getString("sclx")))) {
			return Reply.fail("没有文件");
		}
		String path = paths.isEmpty() ? stored.getString("jspy") : paths.get(0);
		String nrcd = paths.isEmpty() ? stored.getString("nrcd") : r.get("length", "");
		Reply reply = storeRate(r, "2", path, nrcd);
		return reply.code > 0 ? Reply.msg(path) : reply;
	}
}
