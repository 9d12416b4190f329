/*
 * Stand-in for the school's web service: its in-memory data, seeded from seed.json, and the
 * stored files (seeded placeholders and uploads).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

	static final int PAGE = 10;
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter DOTS = DateTimeFormatter.ofPattern("yyyy.MM.dd");

	final JSONObject school;
	final JSONArray classes, users, students, positions, sysTemplates, templates, albums, photos, notices, links,
			articles, chats, moods, timetables, menus, parentNotices, helps, favorites, leaves, emails, checkins,
			rates, babyAttend, feedback;
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Set<String> smsChecked = new HashSet<String>();
	private int seq = 10000;
	private int fileSeq;
	int batchNo;

	Store() {
		JSONObject seed = JSON.parseObject(resolveDates(readSeed()));
		school = seed.getJSONObject("school");
		classes = seed.getJSONArray("classes");
		users = seed.getJSONArray("users");
		students = seed.getJSONArray("students");
		positions = seed.getJSONArray("positions");
		sysTemplates = seed.getJSONArray("sysTemplates");
		templates = seed.getJSONArray("templates");
		albums = seed.getJSONArray("albums");
		photos = seed.getJSONArray("photos");
		notices = seed.getJSONArray("notices");
		links = seed.getJSONArray("links");
		articles = seed.getJSONArray("articles");
		chats = seed.getJSONArray("chats");
		moods = seed.getJSONArray("moods");
		timetables = seed.getJSONArray("timetables");
		menus = seed.getJSONArray("menus");
		parentNotices = seed.getJSONArray("parentNotices");
		helps = seed.getJSONArray("helps");
		favorites = seed.getJSONArray("favorites");
		leaves = seed.getJSONArray("leaves");
		emails = seed.getJSONArray("emails");
		checkins = seed.getJSONArray("checkins");
		rates = seed.getJSONArray("rates");
		babyAttend = new JSONArray();
		feedback = new JSONArray();
		for (Object path : seed.getJSONArray("files")) {
			files.put((String) path, placeholder((String) path));
		}
	}

	private static String readSeed() {
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			return new String(Files.readAllBytes(Paths.get("stubs/server/src/stubserver/seed.json")), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("seed.json not found", e);
		}
	}

	/** "@-1 09:30@" is yesterday at 09:30, "@0@" today, "@W1@" next week's Monday. */
	private static String resolveDates(String text) {
		Matcher m = Pattern.compile("@(W?)(-?\\d+)( \\d\\d:\\d\\d)?@").matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			int n = Integer.parseInt(m.group(2));
			LocalDate day = m.group(1).isEmpty() ? LocalDate.now().plusDays(n) : monday(LocalDate.now()).plusWeeks(n);
			m.appendReplacement(out, day.format(DAY) + (m.group(3) == null ? "" : m.group(3)));
		}
		m.appendTail(out);
		return out.toString();
	}

	private static byte[] placeholder(String path) {
		if (path.endsWith(".html")) {
			return ("<html><head><meta charset=\"utf-8\"></head><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
		}
		if (path.endsWith(".png")) {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			int rgb = path.hashCode() & 0xffffff;
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 16; y++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return out.toByteArray();
		}
		int samples = 4000;
		byte[] wav = new byte[44 + samples];
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
		b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
		b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
		for (int i = 0; i < samples; i++) {
			b.put((byte) (128 + 40 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
		}
		return wav;
	}

	String nextId() {
		return String.valueOf(++seq);
	}

	String newFilePath(String name, String filename) {
		int dot = filename == null ? -1 : filename.lastIndexOf('.');
		String ext = dot < 0 ? "bin" : filename.substring(dot + 1);
		return "upload/" + name + "/" + System.currentTimeMillis() + "_" + (++fileSeq) + "." + ext;
	}

	static List<JSONObject> list(JSONArray array) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	static JSONObject find(JSONArray array, String key, String value) {
		for (int i = 0; i < array.size(); i++) {
			JSONObject o = array.getJSONObject(i);
			if (value != null && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	static List<JSONObject> page(List<JSONObject> all, String pageindex) {
		int page = 0;
		try {
			page = Integer.parseInt(pageindex.trim());
		} catch (RuntimeException e) {
			page = 0;
		}
		int from = Math.min(page * PAGE, all.size());
		return all.subList(from, Math.min(from + PAGE, all.size()));
	}

	/** A copy of the named fields, "" for a missing one. */
	static JSONObject pick(JSONObject src, String... keys) {
		JSONObject out = new JSONObject(true);
		for (String k : keys) {
			Object v = src.get(k);
			out.put(k, v == null ? "" : v);
		}
		return out;
	}

	static JSONArray ids(String csv) {
		JSONArray out = new JSONArray();
		if (csv != null) {
			for (String id : csv.split(",")) {
				if (!id.trim().isEmpty()) {
					out.add(id.trim());
				}
			}
		}
		return out;
	}

	JSONObject user(String userid) {
		return find(users, "userid", userid);
	}

	String name(String userid) {
		JSONObject u = user(userid);
		return u == null ? "" : u.getString("username");
	}

	String avatar(String userid) {
		JSONObject u = user(userid);
		return u == null ? "" : u.getString("picpath");
	}

	boolean isTeacher(String userid) {
		JSONObject u = user(userid);
		return u != null && "2".equals(u.getString("usertype"));
	}

	JSONObject clazz(String classid) {
		return find(classes, "classid", classid);
	}

	String className(String classid) {
		JSONObject c = clazz(classid);
		return c == null ? "" : c.getString("classname");
	}

	/** A teacher's own classes; a parent's children's classes. */
	List<String> classIdsOf(JSONObject u) {
		List<String> out = new ArrayList<String>();
		if ("2".equals(u.getString("usertype"))) {
			for (Object c : u.getJSONArray("classids")) {
				out.add((String) c);
			}
		} else {
			for (JSONObject st : list(students)) {
				if (parentOf(st, u.getString("userid")) && !out.contains(st.getString("bjid"))) {
					out.add(st.getString("bjid"));
				}
			}
		}
		return out;
	}

	static boolean parentOf(JSONObject student, String userid) {
		return find(student.getJSONArray("families"), "fid", userid) != null;
	}

	/** The first family member's user, or null. */
	JSONObject firstParent(JSONObject student) {
		JSONArray fam = student.getJSONArray("families");
		return fam.isEmpty() ? null : user(fam.getJSONObject(0).getString("fid"));
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String today() {
		return LocalDate.now().format(DAY);
	}

	static LocalDate monday(LocalDate day) {
		return day.with(DayOfWeek.MONDAY);
	}

	/** Week number zc's dates, counted from the school's current week (cwindex). */
	LocalDate weekMonday(int zc) {
		return monday(LocalDate.now()).plusWeeks(zc - school.getIntValue("cwindex"));
	}

	int weekIndex(LocalDate day) {
		return school.getIntValue("cwindex") + (int) ChronoUnit.WEEKS.between(monday(LocalDate.now()), monday(day));
	}

	String weekRange(int zc) {
		LocalDate mon = weekMonday(zc);
		return mon.format(DOTS) + "-" + mon.plusDays(4).format(DOTS);
	}
}
