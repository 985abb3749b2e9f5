/*
 * Stand-in for the backend's JSON interfaces (".../oauth2/<name>.htm" on every app host): one method
 * per endpoint the app calls, named as the URL's last segment, each computing its reply from the
 * store of BackendServer. Result codes: 200 success, 4000 token invalid (BackendServer), 1001 wrong
 * login, 1002 missing or bad parameter, 1003 not allowed, 1004 not found, 1005 conflict or already done,
 * 1006 wrong or expired verification code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.BackendServer.Req;

import static server.BackendServer.abs;
import static server.BackendServer.err;
import static server.BackendServer.num;
import static server.BackendServer.ok;
import static server.BackendServer.str;
import static server.BackendServer.withToken;

final class Api {

	private final BackendServer s;
	private final Random random = new Random();

	Api(BackendServer s) {
		this.s = s;
	}

	/**
	 * Builds a JSON object from alternating key/value arguments: numbers stay numeric, JSON
	 * elements are nested as they are, other values become their toString text and null values are
	 * left out, so row("a", 1, "b", null) gives {"a":1}.
	 */
	private static JsonObject row(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof Number)
				o.addProperty((String) kv[i], (Number) v);
			else if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else if (v != null)
				o.addProperty((String) kv[i], v.toString());
		}
		return o;
	}

	/** Copies the keys the source holds (absent ones stay absent, as the app's beans expect). */
	private static void copy(JsonObject to, JsonObject from, String... keys) {
		// Null-valued keys are skipped like absent ones, so the reply never carries an explicit
		// JSON null for these fields.
		for (String k : keys)
			if (from.has(k) && !from.get(k).isJsonNull())
				to.add(k, from.get(k));
	}

	/**
	 * Whitespace-only text counts as empty, so "  " fails the same checks as null or "".
	 */
	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static String id(JsonObject m) {
		return str(m, "memberId");
	}

	private JsonArray list(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l)
			a.add(o);
		return a;
	}

	/** Newest first by the given key (ids or "yyyy-MM-dd HH:mm:ss" texts). */
	private static List<JsonObject> newest(List<JsonObject> l, final String key) {
		// Sorts the given list in place and returns that same list, so callers' lists are
		// reordered.
		Collections.sort(l, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				String x = str(a, key), y = str(b, key);
				// Numeric ids of different lengths sort by length, so "10" comes before "9";
				// anything else sorts as descending text, which puts later timestamps first when
				// they share one format.
				return x.length() != y.length() && x.matches("\\d+") ? y.length() - x.length() : y.compareTo(x);
			}
		});
		return l;
	}

	/**
	 * Stores an in-app message for one member; getMessageList later gives "/"-relative source URLs
	 * the caller's token.
	 */
	private void message(String memberId, String title, String content, String sourceType, String sourceUrl) {
		s.insert("messages", "msgId", row("memberId", memberId, "msgTitle", title, "msgContent", content, "msgTime", s.now(),
				"sourceType", sourceType, "sourceUrl", sourceUrl));
	}

	// ---- account / session ----

	JsonObject login(Req r) {
		// Members match on login name or mobile; the loop has no break, so when several rows
		// match, the last one wins, and an empty name matches none.
		String name = r.s("loginName");
		JsonObject m = null;
		for (JsonObject x : s.rows("members"))
			if (!empty(name) && (name.equals(str(x, "loginName")) || name.equals(str(x, "mobile"))))
				m = x;
		// A missing password in the request never equals the stored text, so it fails as 1001 like
		// a wrong password.
		if (m == null || !str(m, "password").equals(r.s("password")))
			return err("1001", "用户名或密码错误");
		// sign (EncryptUtil.sign(loginName + channelId)) is not checked: the contract leaves it to the client.
		String token = UUID.randomUUID().toString().replace("-", "");
		s.t("tokens").add(row("token", token, "memberId", id(m), "ctime", s.now()));
		if (r.s("channelId") != null)
			m.addProperty("channelId", r.s("channelId"));
		// 0 until the first-login setup (addBMI) is done, then counted up at each login.
		if (num(m, "loginNum") > 0)
			m.addProperty("loginNum", num(m, "loginNum") + 1);
		JsonObject o = ok("登录成功");
		o.addProperty("memberId", id(m));
		o.addProperty("vhstoken", token);
		o.addProperty("stride", BackendServer.stride(m));
		o.addProperty("loginNum", num(m, "loginNum"));
		copy(o, m, "rongcloudToken", "gender", "height", "weight", "birthday");
		return o;
	}

	JsonObject addBMI(Req r) {
		String pw = r.s("password");
		// Same 6–20 character rule as upPasswordCode; this step sets the password the invited
		// member will use from now on.
		if (pw == null || pw.length() < 6 || pw.length() > 20)
			return err("1002", "密码须为6-20位");
		JsonObject m = r.me;
		m.addProperty("password", pw);
		if (!empty(r.s("genderv")))
			m.addProperty("gender", r.i("genderv", 1));
		if (!empty(r.s("heightv")))
			m.addProperty("height", r.s("heightv"));
		if (!empty(r.s("weightv")))
			m.addProperty("weight", r.s("weightv"));
		if (!empty(r.s("birthdayv")))
			m.addProperty("birthday", r.s("birthdayv"));
		// Moves a first-login member from 0 to 1 and leaves a higher count alone, so repeating the
		// setup does not reset the login count.
		m.addProperty("loginNum", Math.max(1, num(m, "loginNum")));
		JsonObject o = ok("基础信息已保存");
		o.addProperty("stride", BackendServer.stride(m));
		return o;
	}

	/** ForgetPwd sends "mobile" (must be a member's), EditMobile sends "mobilev" (must be unused). */
	JsonObject getVerCode(Req r) {
		// The mode is chosen by whether "mobilev" is present at all, not by its value; an empty
		// "mobilev" still selects the change-mobile path and then fails the format check.
		boolean change = r.s("mobilev") != null;
		String mobile = change ? r.s("mobilev") : r.s("mobile");
		// Accepts 11 digits starting with 1, e.g. "13800000000".
		if (empty(mobile) || !mobile.matches("1\\d{10}"))
			return err("1002", "请输入正确的手机号");
		boolean used = s.one("members", "mobile", mobile) != null;
		if (!change && !used)
			return err("1004", "该手机号未注册");
		if (change && used)
			return err("1005", "该手机号已被使用");
		// Removes earlier codes for this mobile first, so only the newest code can be used.
		for (JsonObject v : s.where("verCodes", "mobile", mobile))
			s.remove("verCodes", v);
		// Six digits with leading zeros, e.g. 4217 becomes "004217"; it expires 10 minutes (600000
		// ms) after issue.
		String code = String.format("%06d", random.nextInt(1000000));
		s.t("verCodes").add(row("mobile", mobile, "verCode", code, "expiry", System.currentTimeMillis() + 10 * 60 * 1000L));
		System.out.println("[server] SMS to " + mobile + ": 验证码 " + code);
		return ok("验证码已发送");
	}

	/** Checks and consumes a stored, unexpired code. */
	private boolean useCode(String mobile, String code) {
		// Null mobile or code are looked up as "" instead of being passed as null.
		JsonObject v = s.one("verCodes", "mobile", mobile == null ? "" : mobile, "verCode", code == null ? "" : code);
		// An expired code is refused but left stored; the next getVerCode for that mobile clears
		// it.
		if (v == null || v.get("expiry").getAsLong() < System.currentTimeMillis())
			return false;
		// Removing the row makes each code single-use: a second call with the same code returns
		// false.
		s.remove("verCodes", v);
		return true;
	}

	private void dropTokens(String memberId) {
		for (JsonObject t : s.where("tokens", "memberId", memberId))
			s.remove("tokens", t);
	}

	/**
	 * The checks run member, then password, then code, so a rejected password does not consume the
	 * verification code.
	 */
	JsonObject upPasswordCode(Req r) {
		String pw = r.s("newPassword");
		JsonObject m = s.one("members", "mobile", r.s("mobile") == null ? "" : r.s("mobile"));
		if (m == null)
			return err("1004", "该手机号未注册");
		if (pw == null || pw.length() < 6 || pw.length() > 20)
			return err("1002", "密码须为6-20位");
		if (!useCode(r.s("mobile"), r.s("verCode")))
			return err("1006", "验证码错误或已过期");
		m.addProperty("password", pw);
		// Deletes every session token of the member, so all devices have to log in again with the
		// new password.
		dropTokens(id(m));
		return ok("密码已重置，请重新登录");
	}

	JsonObject doQuit(Req r) {
		// Removes only the token this request came with; the member's other sessions stay.
		s.remove("tokens", s.one("tokens", "token", r.token));
		return ok("已退出登录");
	}

	JsonObject getRongToken(Req r) {
		// The chat token is made once on first request ("rc-" plus a random UUID) and reused after
		// that.
		if (empty(str(r.me, "rongcloudToken")))
			r.me.addProperty("rongcloudToken", "rc-" + UUID.randomUUID());
		JsonObject o = ok("成功");
		o.addProperty("rongToken", str(r.me, "rongcloudToken"));
		return o;
	}

	// ---- profile ----

	JsonObject getMemberDetail(Req r) {
		JsonObject m = r.me, o = ok("成功");
		// The company row supplies both companyName and the department list the member's dept ids
		// are resolved against.
		JsonObject c = s.one("companies", "companyId", str(m, "companyId"));
		copy(o, m, "nickName", "workNo", "mobile", "email", "height", "weight", "birthday");
		o.addProperty("headerUrl", abs(r, str(m, "headerUrl")));
		o.addProperty("gender", num(m, "gender"));
		o.addProperty("companyName", str(c, "companyName"));
		JsonArray depts = new JsonArray();
		// Each dept id the member holds is matched against the company's depts to report its level
		// and name; ids with no match are dropped.
		if (m.has("depts"))
			for (JsonElement d : m.getAsJsonArray("depts"))
				for (JsonElement cd : c.getAsJsonArray("depts"))
					if (str(cd.getAsJsonObject(), "deptId").equals(d.getAsString()))
						depts.add(row("levelName", str(cd.getAsJsonObject(), "levelName"), "deptName", str(cd.getAsJsonObject(), "deptName")));
		o.add("depts", depts);
		return o;
	}

	/** Partial update: only the fields sent change; a new mobile needs its verification code. */
	JsonObject upMember(Req r) {
		JsonObject m = r.me;
		String mobile = r.s("mobilev");
		// A new mobile is accepted only if no other member holds it and the code sent to it
		// (getVerCode with "mobilev") is valid; re-sending one's own mobile passes the first
		// check.
		if (mobile != null) {
			JsonObject other = s.one("members", "mobile", mobile);
			if (other != null && other != m)
				return err("1005", "该手机号已被使用");
			if (!useCode(mobile, r.s("verCode")))
				return err("1006", "验证码错误或已过期");
			m.addProperty("mobile", mobile);
		}
		String email = r.s("emailv");
		if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return err("1002", "邮箱格式不正确");
		// Each request field ending in "v" is copied, as text, to the member field of the same
		// name without it, only when sent.
		String[][] fields = { { "nickNamev", "nickName" }, { "emailv", "email" }, { "heightv", "height" }, { "weightv", "weight" },
				{ "birthdayv", "birthday" } };
		for (String[] f : fields)
			if (r.s(f[0]) != null)
				m.addProperty(f[1], r.s(f[0]));
		if (r.s("genderv") != null)
			m.addProperty("gender", r.i("genderv", num(m, "gender")));
		JsonObject o = ok("修改成功");
		// stride depends on the height, so it is returned only when the height was sent.
		if (r.s("heightv") != null)
			o.addProperty("stride", BackendServer.stride(m));
		return o;
	}

	JsonObject addHeader(Req r) {
		// Only the first uploaded file is used; its slots 1 and 2 go to saveFile as the file name
		// and the bytes.
		if (r.files.isEmpty())
			return err("1002", "请选择头像图片");
		Object[] f = r.files.get(0);
		r.me.addProperty("headerUrl", s.saveFile((String) f[1], (byte[]) f[2]));
		JsonObject o = ok("头像已更新");
		o.addProperty("headerUrl", abs(r, str(r.me, "headerUrl")));
		return o;
	}

	// ---- points / check-in ----

	JsonObject getMemberScore(Req r) {
		int score = 0, gold = 0;
		// Totals are recomputed from all score items on every call; nothing stores a running
		// balance.
		for (JsonObject l : s.where("scoreItems", "memberId", id(r.me))) {
			score += num(l, "score");
			gold += num(l, "gold");
		}
		JsonObject o = ok("成功");
		o.addProperty("score", score);
		o.addProperty("gold", gold);
		o.addProperty("memberId", num(r.me, "memberId"));
		o.addProperty("companyId", num(r.me, "companyId"));
		return o;
	}

	JsonObject getCompanyGoldRate(Req r) {
		JsonObject o = ok("成功");
		o.addProperty("goldRate", str(s.one("companies", "companyId", str(r.me, "companyId")), "goldRate"));
		return o;
	}

	JsonObject getMemberScoreList(Req r) {
		JsonArray a = new JsonArray();
		for (JsonObject l : s.page(newest(s.where("scoreItems", "memberId", id(r.me)), "ctime"), r))
			a.add(row("actionName", str(l, "actionName"), "score", str(l, "score"), "gold", str(l, "gold"), "ctime", str(l, "ctime")));
		JsonObject o = ok("成功");
		o.add("scoreItemList", a);
		return o;
	}

	JsonObject addCheckinDay(Req r) {
		// At most one check-in per member per day; a second one the same day gives 1005 and adds
		// no points.
		if (s.one("checkins", "memberId", id(r.me), "date", s.today()) != null)
			return err("1005", "今日已签到");
		// The reward comes from settings.checkinScore and is logged as a score item, so it shows
		// up in getMemberScore and getMemberScoreList.
		int score = num(s.db.getAsJsonObject("settings"), "checkinScore");
		s.t("checkins").add(row("memberId", id(r.me), "date", s.today()));
		s.insert("scoreItems", "itemId", row("memberId", id(r.me), "actionName", "每日签到", "score", score, "gold", 0, "ctime", s.now()));
		JsonObject o = ok("签到成功");
		o.addProperty("checkinScore", String.valueOf(score));
		return o;
	}

	JsonObject addPhoneCall(Req r) {
		if (empty(r.s("callNo")))
			return err("1002", "缺少号码");
		s.insert("phoneCalls", "callId", row("memberId", id(r.me), "callNo", r.s("callNo"), "ctime", s.now()));
		return ok("已记录");
	}

	// ---- steps ----

	private JsonObject dayRow(String memberId, String date, double stride) {
		// Sums the steps of all bands of the member on that date; km is round(steps × stride) /
		// 1000, e.g. 8000 steps at stride 0.7 give round(5600)/1000 = 5.6.
		int sum = 0;
		for (JsonObject st : s.where("steps", "memberId", memberId, "sportDate", date))
			sum += num(st, "step");
		return row("sportDate", date, "step", sum, "km", Math.round(sum * stride) / 1000.0);
	}

	/** Upsert: step is the device's running total of that date, so it replaces the stored value. */
	JsonObject addStep(Req r) {
		JsonArray in;
		// Anything that does not parse as a JSON array gives 1002 without storing anything.
		try {
			in = JsonParser.parseString(r.s("steps")).getAsJsonArray();
		} catch (Exception e) {
			return err("1002", "steps 格式错误");
		}
		List<String> dates = new ArrayList<String>();
		for (JsonElement e : in) {
			JsonObject st = e.getAsJsonObject();
			String date = str(st, "sportDate"), mac = str(st, "handMac");
			// One stored row per member, date and band address; a new total for the same key
			// overwrites the old one rather than adding to it.
			JsonObject have = s.one("steps", "memberId", id(r.me), "sportDate", date, "handMac", mac);
			if (have == null)
				s.t("steps").add(have = row("memberId", id(r.me), "sportDate", date, "handMac", mac));
			have.addProperty("step", num(st, "step"));
			// Keeps each touched date once, in the order first seen, so kmList has one summed day
			// row per date in the upload.
			if (!dates.contains(date))
				dates.add(date);
		}
		JsonArray km = new JsonArray();
		for (String d : dates)
			km.add(dayRow(id(r.me), d, BackendServer.stride(r.me)));
		JsonObject o = ok("同步成功");
		o.add("kmList", km);
		return o;
	}

	JsonObject getMemberStep(Req r) {
		JsonArray a = new JsonArray();
		// Lists today's rows per band, each with its own km computed as in dayRow, not summed.
		for (JsonObject st : s.where("steps", "memberId", id(r.me), "sportDate", s.today()))
			a.add(row("handMac", str(st, "handMac"), "step", num(st, "step"), "km",
					Math.round(num(st, "step") * BackendServer.stride(r.me)) / 1000.0, "sportDate", str(st, "sportDate")));
		JsonObject o = ok("成功");
		o.add("sportList", a);
		return o;
	}

	JsonObject getMemberStepKmList(Req r) {
		List<String> dates = new ArrayList<String>();
		for (JsonObject st : s.where("steps", "memberId", id(r.me)))
			if (!dates.contains(str(st, "sportDate")))
				dates.add(str(st, "sportDate"));
		// Distinct dates, latest first by text order, then paged, so paging is over days rather
		// than over band rows.
		Collections.sort(dates, Collections.reverseOrder());
		JsonArray a = new JsonArray();
		for (String d : s.page(dates, r)) {
			JsonObject day = dayRow(id(r.me), d, BackendServer.stride(r.me));
			// allkm is formatted to two decimals, e.g. 5.6 becomes "5.60".
			a.add(row("ctime", d, "allstep", str(day, "step"), "allkm", String.format("%.2f", day.get("km").getAsDouble())));
		}
		JsonObject o = ok("成功");
		o.add("resultList", a);
		return o;
	}

	// ---- band binding ----

	/** actionType 2 = may this band be bound, 1 = bind (replaces the member's band), 0 = unbind. */
	JsonObject doHandMac(Req r) {
		// Normalises the address, e.g. "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", so both
		// spellings find the same binding.
		String mac = r.s("handMac") == null ? "" : r.s("handMac").toLowerCase().replace(":", "");
		String type = r.s("actionType");
		JsonObject bound = mac.isEmpty() ? null : s.one("bindings", "handMac", mac);
		boolean other = bound != null && !str(bound, "memberId").equals(id(r.me));
		// Unbind runs before the address check: with no address it removes every band of the
		// member, with one only that band.
		if ("0".equals(type)) {
			if (other)
				return err("1003", "该手环未绑定到当前用户");
			for (JsonObject b : s.where("bindings", "memberId", id(r.me)))
				if (mac.isEmpty() || str(b, "handMac").equals(mac))
					s.remove("bindings", b);
			return ok("已解除绑定");
		}
		// The remaining actions need an address and a band not held by another member.
		if (mac.isEmpty())
			return err("1002", "缺少手环地址");
		if (other)
			return err("1005", "该手环已被其他用户绑定");
		if ("2".equals(type))
			return ok("可以绑定");
		if (!"1".equals(type))
			return err("1002", "actionType 错误");
		// Binding first removes the member's existing bands, so a member ends with exactly this
		// one.
		for (JsonObject b : s.where("bindings", "memberId", id(r.me)))
			s.remove("bindings", b);
		s.t("bindings").add(row("memberId", id(r.me), "handMac", mac, "ctime", s.now()));
		return ok("绑定成功");
	}

	// ---- clubs ----

	JsonObject clubMember(String clubId, JsonObject m) {
		return s.one("clubMembers", "clubId", clubId, "memberId", id(m));
	}

	/** Unseen notices / posts of the club for this membership, and (admins) pending join requests. */
	int[] unseen(JsonObject cm) {
		// Each slot is a 0/1 flag, not a count: slot 0 is set if any notice id is above
		// seenNotice, slot 1 likewise for post ids and seenPost.
		String clubId = str(cm, "clubId");
		int n = 0, p = 0;
		for (JsonObject x : s.where("notices", "clubId", clubId))
			if (num(x, "noticeId") > num(cm, "seenNotice"))
				n = 1;
		for (JsonObject x : s.where("posts", "clubId", clubId))
			if (num(x, "bbsId") > num(cm, "seenPost"))
				p = 1;
		// Pending join requests are flagged only for admins (memberType 1); other members always
		// get 0 in slot 2.
		int j = num(cm, "memberType") == 1 && !s.where("joinRequests", "clubId", clubId).isEmpty() ? 1 : 0;
		return new int[] { n, p, j };
	}

	JsonObject getClubList(Req r) {
		// Any type other than "other" lists the caller's own clubs; "other" lists clubs they have
		// not joined.
		boolean me = !"other".equals(r.s("type"));
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject c : s.rows("clubs")) {
			String clubId = str(c, "clubId");
			JsonObject cm = clubMember(clubId, r.me);
			if ((cm != null) != me)
				continue;
			// Non-members get all-zero flags; newMsg ORs the three flags into one 0/1 value.
			int[] u = cm == null ? new int[3] : unseen(cm);
			l.add(row("clubId", num(c, "clubId"), "clubName", str(c, "clubName"), "slogan", str(c, "slogan"), "coverUrl",
					abs(r, str(c, "coverUrl")), "memberCount", s.where("clubMembers", "clubId", clubId).size(), "newMsg",
					u[0] | u[1] | u[2], "memberType", cm == null ? 0 : num(cm, "memberType"), "rongGroupId", str(c, "rongGroupId"),
					"clubUrl", withToken(r, (cm == null ? "/clubJoin.htm?clubId=" : "/clubIntro.htm?clubId=") + clubId)));
		}
		JsonObject o = ok("成功");
		// Only the list of clubs not joined is paged; the member's own clubs come back whole.
		o.add("clubList", list(me ? l : s.page(l, r)));
		return o;
	}

	JsonObject getClubMemberList(Req r) {
		// The club is found by its chat group id, which is how the chat screen refers to it.
		JsonObject c = s.one("clubs", "rongGroupId", r.s("rongGroupId") == null ? "" : r.s("rongGroupId"));
		if (c == null)
			return err("1004", "俱乐部不存在");
		JsonArray a = new JsonArray();
		for (JsonObject cm : s.page(s.where("clubMembers", "clubId", str(c, "clubId")), r)) {
			JsonObject m = s.one("members", "memberId", str(cm, "memberId"));
			a.add(row("memberId", num(m, "memberId"), "name", str(m, "nickName"), "headerUrl", abs(r, str(m, "headerUrl")),
					"memberType", num(cm, "memberType"), "rongcloudToken", str(m, "rongcloudToken")));
		}
		JsonObject o = ok("成功");
		o.add("clubMemberList", a);
		return o;
	}

	/** The chat screen's club menu: web pages of this server (with the caller's token); quit has no page. */
	JsonObject getClubMore(Req r) {
		String clubId = r.s("clubId") == null ? "" : r.s("clubId");
		JsonObject cm = clubMember(clubId, r.me);
		if (cm == null)
			return err("1003", "您不是该俱乐部成员");
		// The menu order is intro, members, notices, join requests (admins only), posts, quit;
		// only notices, requests and posts carry new-message flags from unseen.
		int[] u = unseen(cm);
		JsonArray a = new JsonArray();
		a.add(row("moreName", "俱乐部简介", "moreType", "1", "newMsg", 0, "url", withToken(r, "/clubIntro.htm?clubId=" + clubId)));
		a.add(row("moreName", "俱乐部成员", "moreType", "2", "newMsg", 0, "url", withToken(r, "/clubMembers.htm?clubId=" + clubId)));
		a.add(row("moreName", "公告", "moreType", "3", "newMsg", u[0], "url", withToken(r, "/clubNotices.htm?clubId=" + clubId)));
		if (num(cm, "memberType") == 1)
			a.add(row("moreName", "新成员申请", "moreType", "4", "newMsg", u[2], "url", withToken(r, "/clubJoins.htm?clubId=" + clubId)));
		a.add(row("moreName", "帖子", "moreType", "5", "newMsg", u[1], "url", withToken(r, "/clubPosts.htm?clubId=" + clubId)));
		// Quit has an empty URL; the app is left to call doClubQuit for it.
		a.add(row("moreName", "退出俱乐部", "moreType", "6", "newMsg", 0, "url", ""));
		JsonObject o = ok("成功");
		o.add("moreList", a);
		return o;
	}

	JsonObject getNewClubNotice(Req r) {
		String clubId = r.s("clubId") == null ? "" : r.s("clubId");
		if (clubMember(clubId, r.me) == null)
			return err("1003", "您不是该俱乐部成员");
		// Numeric ids sort by length first, so the first row is the notice with the highest id,
		// i.e. the latest one.
		List<JsonObject> l = newest(s.where("notices", "clubId", clubId), "noticeId");
		JsonObject o = ok("成功");
		o.addProperty("noticeContent", l.isEmpty() ? "" : str(l.get(0), "content"));
		if (!l.isEmpty())
			o.addProperty("noticeUrl", withToken(r, "/clubNotice.htm?noticeId=" + str(l.get(0), "noticeId")));
		return o;
	}

	JsonObject doClubQuit(Req r) {
		JsonObject cm = clubMember(r.s("clubId") == null ? "" : r.s("clubId"), r.me);
		// Unlike the other club calls, a non-member here gets 1004 rather than 1003.
		if (cm == null)
			return err("1004", "您不是该俱乐部成员");
		s.remove("clubMembers", cm);
		return ok("已退出俱乐部");
	}

	/** Notices are written by the club's admins (memberType 1); members get a message. */
	JsonObject addClubNotice(Req r) {
		String clubId = r.s("clubId") == null ? "" : r.s("clubId");
		JsonObject cm = clubMember(clubId, r.me);
		if (cm == null || num(cm, "memberType") != 1)
			return err("1003", "只有管理员可以发布公告");
		if (empty(r.s("noticeContent")))
			return err("1002", "公告内容不能为空");
		JsonObject n = s.insert("notices", "noticeId", row("clubId", clubId, "memberId", id(r.me), "content", r.s("noticeContent"),
				"ctime", s.now()));
		// The author's own seen marker moves to the new notice so it is not flagged as unseen for
		// them.
		cm.addProperty("seenNotice", num(n, "noticeId"));
		String club = str(s.one("clubs", "clubId", clubId), "clubName");
		// Every other member of the club gets a message of sourceType "hnews" whose relative URL
		// is later given a token in getMessageList.
		for (JsonObject other : s.where("clubMembers", "clubId", clubId))
			if (other != cm)
				message(str(other, "memberId"), club + "公告", r.s("noticeContent"), "hnews", "/clubNotice.htm?noticeId=" + num(n, "noticeId"));
		return ok("公告已发布");
	}

	JsonObject upClubNotice(Req r) {
		JsonObject n = s.one("notices", "noticeId", r.s("noticeId") == null ? "" : r.s("noticeId"));
		// clubId is optional; when sent it must be the notice's club, otherwise the notice is
		// reported as not found.
		if (n == null || (r.s("clubId") != null && !r.s("clubId").equals(str(n, "clubId"))))
			return err("1004", "公告不存在");
		// Admin rights are checked in the notice's own club, whatever clubId was sent.
		JsonObject cm = clubMember(str(n, "clubId"), r.me);
		if (cm == null || num(cm, "memberType") != 1)
			return err("1003", "只有管理员可以修改公告");
		if (empty(r.s("noticeContent")))
			return err("1002", "公告内容不能为空");
		n.addProperty("content", r.s("noticeContent"));
		n.addProperty("utime", s.now());
		return ok("公告已修改");
	}

	/** bbsContent arrives URL-encoded by the app before the form encoding: decoded once more here. */
	JsonObject addClubbbs(Req r) {
		String clubId = r.s("clubId") == null ? "" : r.s("clubId");
		JsonObject cm = clubMember(clubId, r.me);
		if (cm == null)
			return err("1003", "您不是该俱乐部成员");
		String text = r.s("bbsContent") == null ? "" : BackendServer.decode(r.s("bbsContent"));
		// A post needs text or at least one image; text of only whitespace counts as none.
		if (text.trim().isEmpty() && r.files.isEmpty())
			return err("1002", "帖子内容不能为空");
		JsonArray imgs = new JsonArray();
		for (Object[] f : r.files)
			imgs.add(s.saveFile((String) f[1], (byte[]) f[2]));
		JsonObject p = s.insert("posts", "bbsId", row("clubId", clubId, "memberId", id(r.me), "content", text, "images", imgs,
				"ctime", s.now()));
		// As with notices, the author's own post does not count as unseen for them.
		cm.addProperty("seenPost", num(p, "bbsId"));
		return ok("发帖成功");
	}

	JsonObject addClubbbsReply(Req r) {
		JsonObject p = s.one("posts", "bbsId", r.s("bbsId") == null ? "" : r.s("bbsId"));
		// Same optional clubId check as upClubNotice, here against the post's club.
		if (p == null || (r.s("clubId") != null && !r.s("clubId").equals(str(p, "clubId"))))
			return err("1004", "帖子不存在");
		if (clubMember(str(p, "clubId"), r.me) == null)
			return err("1003", "您不是该俱乐部成员");
		if (empty(r.s("replyContent")))
			return err("1002", "回复内容不能为空");
		s.insert("replies", "replyId", row("bbsId", str(p, "bbsId"), "memberId", id(r.me), "content", r.s("replyContent"), "replyType",
				r.s("replyType") == null ? "1" : r.s("replyType"), "ctime", s.now()));
		// The post's author is messaged about each reply except their own.
		if (!str(p, "memberId").equals(id(r.me)))
			message(str(p, "memberId"), "帖子有新回复", r.s("replyContent"), "dynamic",
					"/clubPost.htm?bbsId=" + str(p, "bbsId"));
		return ok("回复成功");
	}

	// ---- home content ----

	/** A content table as stored, ordered by "order", with the given URL fields made absolute. */
	private JsonObject content(String key, List<JsonObject> rows, Req r, String... urlKeys) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject x : rows) {
			// Works on deep copies so removing "order" and making URLs absolute does not change
			// the stored rows.
			JsonObject c = x.deepCopy();
			c.remove("order");
			for (String k : urlKeys)
				if (c.has(k))
					c.addProperty(k, abs(r, str(c, k)));
			l.add(c);
		}
		JsonObject o = ok("成功");
		o.add(key, list(l));
		return o;
	}

	private List<JsonObject> ordered(String table) {
		List<JsonObject> l = s.rows(table);
		Collections.sort(l, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				// Ascending by "order", so the lowest value comes first.
				return num(a, "order") - num(b, "order");
			}
		});
		return l;
	}

	JsonObject getAppStart(Req r) {
		JsonObject st = s.db.getAsJsonObject("start"), o = ok("成功");
		o.addProperty("startUrl", abs(r, str(st, "startUrl")));
		o.addProperty("startTime", num(st, "startTime"));
		return o;
	}

	JsonObject getNavigation(Req r) {
		JsonObject o = content("resultList", ordered("navigation"), r);
		for (JsonElement e : o.getAsJsonArray("resultList"))
			if (num(e.getAsJsonObject(), "topType") == 0)
				e.getAsJsonObject().addProperty("topUrl", abs(r, str(e.getAsJsonObject(), "topUrl")));
		return o;
	}

	JsonObject getIndexBanner(Req r) {
		return content("bannerList", ordered("banners"), r, "imgUrl", "hrefUrl");
	}

	JsonObject getIcon(Req r) {
		return content("iconList", ordered("icons"), r, "imgUrl", "iconHref");
	}

	JsonObject getDiscovery(Req r) {
		return content("bannerList", ordered("discovery"), r, "iconUrl", "hrefUrl");
	}

	/** The feed, newest first; "urls" may list several images (comma-separated), each made absolute. */
	JsonObject getIndexDynamic(Req r) {
		// Paging happens before the URLs are rewritten, so only the rows of the requested page are
		// copied.
		JsonObject o = content("dyList", s.page(newest(s.rows("feed"), "pubTime"), r), r, "hrefUrl");
		for (JsonElement e : o.getAsJsonArray("dyList")) {
			StringBuilder b = new StringBuilder();
			// Each comma-separated image is trimmed and made absolute, e.g. "a.png, b.png" becomes
			// the two absolute URLs joined by a comma.
			for (String u : str(e.getAsJsonObject(), "urls").split(","))
				b.append(b.length() > 0 ? "," : "").append(abs(r, u.trim()));
			e.getAsJsonObject().addProperty("urls", b.toString());
		}
		return o;
	}

	/** url is offered when the stored version is newer than the client's (the request names none: version.clientCode). */
	JsonObject getVersion(Req r) {
		JsonObject v = s.db.getAsJsonObject("version"), o = ok("成功");
		// Both numbers come from the stored version record; a version no newer gives empty url and
		// content and isForce 0.
		boolean newer = num(v, "versionCode") > num(v, "clientCode");
		o.addProperty("url", newer ? r.base + "/files/" + str(v, "file") : "");
		o.addProperty("isForce", newer ? num(v, "isForce") : 0);
		o.addProperty("content", newer ? str(v, "content") : "");
		o.addProperty("companyId", num(r.me, "companyId"));
		return o;
	}

	JsonObject upAcceptMsg(Req r) {
		// Only "0" or "1" pass, so the parseInt below cannot throw.
		if (!"0".equals(r.s("acceptMsg")) && !"1".equals(r.s("acceptMsg")))
			return err("1002", "acceptMsg 须为0或1");
		r.me.addProperty("acceptMsg", Integer.parseInt(r.s("acceptMsg")));
		return ok("设置成功");
	}

	// ---- messages, feedback, invitation ----

	/** The caller's messages and broadcasts (memberId 0), newest first; own pages carry the token. */
	JsonObject getMessageList(Req r) {
		// Broadcasts are stored with memberId "0" and merged into every member's list before
		// sorting and paging.
		List<JsonObject> l = s.where("messages", "memberId", id(r.me));
		l.addAll(s.where("messages", "memberId", "0"));
		JsonArray a = new JsonArray();
		for (JsonObject m : s.page(newest(l, "msgTime"), r)) {
			String u = str(m, "sourceUrl");
			a.add(row("msgTitle", str(m, "msgTitle"), "msgContent", str(m, "msgContent"), "msgTime", str(m, "msgTime"), "sourceType",
					str(m, "sourceType"), "sourceUrl", u.startsWith("/") ? withToken(r, u) : u));
		}
		JsonObject o = ok("成功");
		o.add("msgList", a);
		return o;
	}

	JsonObject addSuggestion(Req r) {
		if (empty(r.s("suggestion")))
			return err("1002", "请填写意见内容");
		s.insert("suggestions", "suggestionId", row("memberId", id(r.me), "suggestion", r.s("suggestion"), "mobile", r.s("mobile"),
				"ctime", s.now()));
		return ok("感谢您的反馈");
	}

	/** Invites a mobile: a new member of the inviter's company (login name = mobile, first-login state). */
	JsonObject doInvationMember(Req r) {
		String mobile = r.s("mobile");
		if (empty(mobile) || !mobile.matches("1\\d{10}"))
			return err("1002", "请输入正确的手机号");
		if (s.one("members", "mobile", mobile) != null)
			return err("1005", "该手机号已是会员");
		// The invitee gets a random six-digit first password by SMS and loginNum 0, so their first
		// login runs the addBMI setup.
		String pw = String.format("%06d", random.nextInt(1000000));
		s.insert("members", "memberId", row("loginName", mobile, "mobile", mobile, "password", pw, "nickName", mobile, "loginNum", 0,
				"companyId", num(r.me, "companyId"), "headerUrl", "/files/head_200x200.png",
				"acceptMsg", 1));
		s.insert("invitations", "invitationId", row("memberId", id(r.me), "mobile", mobile, "ctime", s.now()));
		System.out.println("[server] SMS to " + mobile + ": 您已受邀加入，初始密码 " + pw);
		return ok("邀请已发送");
	}

	// ---- pay ----

	/**
	 * Stores an order from the page's pay text ("key=value&..." or free text) and returns an order
	 * string signed with HMAC-SHA256 under settings.payKey. It cannot be paid: the Alipay stand-in
	 * answers unpaid.
	 */
	JsonObject getPaySign(Req r) throws Exception {
		String pay = r.s("pay");
		if (empty(pay))
			return err("1002", "缺少支付信息");
		Map<String, String> f = new TreeMap<String, String>();
		// Free text without "=" is read as the subject, so "Yoga class" is parsed as subject=Yoga
		// class.
		BackendServer.parseForm(pay.contains("=") ? pay : "subject=" + pay, f);
		JsonObject order = s.insert("orders", "orderId", row("memberId", id(r.me), "pay", pay, "ctime", s.now(), "state", "unpaid"));
		// The trade number is "SN", then the digits of the current time text, then the order id;
		// e.g. order 7 ends in "7".
		String tradeNo = "SN" + s.now().replaceAll("\\D", "") + num(order, "orderId");
		StringBuilder b = new StringBuilder("out_trade_no=\"" + tradeNo + "\"");
		// The three fields are always written in this order and quoted; missing ones default to
		// total_fee "0.01" and "订单" plus the trade number for subject and body.
		for (String k : new String[] { "subject", "body", "total_fee" })
			b.append("&").append(k).append("=\"").append(f.containsKey(k) ? f.get(k) : k.equals("total_fee") ? "0.01" : "订单" + tradeNo).append("\"");
		Mac mac = Mac.getInstance("HmacSHA256");
		// The key is the UTF-8 bytes of settings.payKey, and the signature covers the whole quoted
		// field string built above.
		mac.init(new SecretKeySpec(str(s.db.getAsJsonObject("settings"), "payKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		StringBuilder sig = new StringBuilder();
		for (byte x : mac.doFinal(b.toString().getBytes(StandardCharsets.UTF_8)))
			sig.append(String.format("%02x", x));
		String signUrl = b + "&sign=\"" + sig + "\"&sign_type=\"HMAC-SHA256\"";
		// The order row keeps the trade number and the signed string so it can be matched to this
		// reply.
		order.addProperty("tradeNo", tradeNo);
		order.addProperty("signUrl", signUrl);
		JsonObject o = ok("成功");
		o.addProperty("signUrl", signUrl);
		return o;
	}
}
