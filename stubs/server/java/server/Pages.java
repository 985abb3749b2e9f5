/*
 * Stand-in for the backend's web pages, rendered from the store of BackendServer: the bracelet help
 * page, articles (hrefs of banners, icons, feed, discovery), the activity index, the shop index, and the
 * club pages of the chat menu (intro, members, notices, join requests, posts with replies), and a club's page
 * for members to be (intro and the state of a join request).
 * Actions the app performs natively are calls on the page's JS object "vhswebview":
 * addNote(clubId), replyNote(clubId, bbsId), addNotice(clubId), editNotice(clubId, noticeId, noticeContent),
 * openWebView(url, title); the shop uses getToken(), pay(text), setBottomMenu(n), toScoreItem().
 * A bad or missing vhstoken gives "<p>登录异常</p>".
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import server.BackendServer.Req;

import static server.BackendServer.abs;
import static server.BackendServer.num;
import static server.BackendServer.str;
import static server.BackendServer.withToken;

final class Pages {

	private static final String BAD_LOGIN = html("登录异常", "<p>登录异常</p>");
	private final BackendServer s;

	Pages(BackendServer s) {
		this.s = s;
	}

	static String esc(String v) {
		return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** A JS string literal for an onclick attribute. */
	static String js(String v) {
		return "'" + esc(v.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "")) + "'";
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
				+ "</title><style>body{font-family:sans-serif;margin:12px}.item{border-bottom:1px solid #ddd;padding:8px 0}"
				+ ".t{color:#888;font-size:12px}img{max-width:100%}.r{margin-left:16px;color:#444}</style></head><body><h3>" + esc(title)
				+ "</h3>" + body + "</body></html>";
	}

	private String who(String memberId) {
		return esc(str(s.one("members", "memberId", memberId), "nickName"));
	}

	private JsonObject clubOf(Req r) {
		return s.one("clubs", "clubId", r.s("clubId") == null ? "" : r.s("clubId"));
	}

	private JsonObject membership(String clubId, Req r) {
		return r.me == null ? null : s.one("clubMembers", "clubId", clubId, "memberId", str(r.me, "memberId"));
	}

	private static String button(String label, String call) {
		return "<p><button onclick=\"" + call + "\">" + esc(label) + "</button></p>";
	}

	// ---- public pages ----

	String getBracelectHelp(Req r) {
		return article(s.one("pages", "key", "help"));
	}

	String article(Req r) {
		return article(s.one("pages", "id", r.s("id") == null ? "" : r.s("id")));
	}

	private String article(JsonObject p) {
		return p == null ? html("页面不存在", "<p>页面不存在</p>") : html(str(p, "title"), "<div>" + str(p, "body") + "</div>");
	}

	/** The activity index (app.example/client/activity/index.htm): articles of kind "activity". */
	String index(Req r) {
		StringBuilder b = new StringBuilder();
		for (JsonObject p : s.where("pages", "kind", "activity"))
			b.append("<div class=\"item\"><a href=\"#\" onclick=\"vhswebview.openWebView(").append(js(abs(r, "/article.htm?id=" + str(p, "id"))))
					.append(",").append(js(str(p, "title"))).append(");return false;\">").append(esc(str(p, "title"))).append("</a></div>");
		return html("活动", b.length() == 0 ? "<p>暂无活动</p>" : b.toString());
	}

	/** The shop index (shop.example/index.php?vhstoken=): goods paid through vhswebview.pay. */
	String shop(Req r) {
		if (r.me == null)
			return BAD_LOGIN;
		int score = 0;
		for (JsonObject l : s.where("scoreItems", "memberId", str(r.me, "memberId")))
			score += num(l, "score");
		StringBuilder b = new StringBuilder("<script>var __isIndex = true;function backPay(t){document.getElementById('payResult').innerHTML=t;}</script>");
		b.append("<p>我的积分：").append(score).append(" <a href=\"#\" onclick=\"vhswebview.toScoreItem();return false;\">积分明细</a></p>");
		for (JsonObject g : s.rows("goods"))
			b.append("<div class=\"item\"><img src=\"").append(esc(abs(r, str(g, "imgUrl")))).append("\"><br>").append(esc(str(g, "name")))
					.append(" ￥").append(esc(str(g, "price")))
					.append(button("购买", "vhswebview.pay(" + js("subject=" + str(g, "name") + "&total_fee=" + str(g, "price") + "&body=goods" + str(g, "goodsId")) + ")"))
					.append("</div>");
		return html("商城", b + "<p id=\"payResult\"></p>");
	}

	// ---- club pages ----

	/** The clubUrl of a club the caller has not joined: intro and the state of the caller's join request. */
	String clubJoin(Req r) {
		JsonObject c = clubOf(r);
		if (r.me == null || c == null)
			return BAD_LOGIN;
		boolean asked = s.one("joinRequests", "clubId", str(c, "clubId"), "memberId", str(r.me, "memberId")) != null;
		return html(str(c, "clubName"), intro(r, c) + (asked ? "<p>已申请，等待管理员审核</p>" : ""));
	}

	private String intro(Req r, JsonObject c) {
		return "<img src=\"" + esc(abs(r, str(c, "coverUrl"))) + "\"><p>" + esc(str(c, "slogan")) + "</p><p>" + esc(str(c, "intro")) + "</p><p class=\"t\">成员 "
				+ s.where("clubMembers", "clubId", str(c, "clubId")).size() + " 人</p>";
	}

	String clubIntro(Req r) {
		JsonObject c = clubOf(r);
		if (c == null || membership(str(c, "clubId"), r) == null)
			return BAD_LOGIN;
		return html(str(c, "clubName"), intro(r, c));
	}

	String clubMembers(Req r) {
		JsonObject c = clubOf(r);
		if (c == null || membership(str(c, "clubId"), r) == null)
			return BAD_LOGIN;
		StringBuilder b = new StringBuilder();
		for (JsonObject cm : s.where("clubMembers", "clubId", str(c, "clubId"))) {
			JsonObject m = s.one("members", "memberId", str(cm, "memberId"));
			b.append("<div class=\"item\"><img width=\"40\" src=\"").append(esc(abs(r, str(m, "headerUrl")))).append("\"> ")
					.append(esc(str(m, "nickName"))).append(num(cm, "memberType") == 1 ? " <span class=\"t\">管理员</span>" : "").append("</div>");
		}
		return html(str(c, "clubName") + " 成员", b.toString());
	}

	/** Notices, newest first; marks them seen. Admins get add/edit actions. */
	String clubNotices(Req r) {
		JsonObject c = clubOf(r);
		JsonObject cm = c == null ? null : membership(str(c, "clubId"), r);
		if (cm == null)
			return BAD_LOGIN;
		String clubId = str(c, "clubId");
		boolean admin = num(cm, "memberType") == 1;
		StringBuilder b = new StringBuilder(admin ? button("发布公告", "vhswebview.addNotice(" + js(clubId) + ")") : "");
		List<JsonObject> l = s.where("notices", "clubId", clubId);
		for (int i = l.size() - 1; i >= 0; i--) {
			JsonObject n = l.get(i);
			cm.addProperty("seenNotice", Math.max(num(cm, "seenNotice"), num(n, "noticeId")));
			b.append("<div class=\"item\">").append(esc(str(n, "content"))).append("<div class=\"t\">").append(who(str(n, "memberId"))).append(" ")
					.append(esc(str(n, "ctime"))).append("</div>");
			if (admin)
				b.append(button("编辑", "vhswebview.editNotice(" + js(clubId) + "," + js(str(n, "noticeId")) + "," + js(str(n, "content")) + ")"));
			b.append("</div>");
		}
		return html(str(c, "clubName") + " 公告", l.isEmpty() ? b + "<p>暂无公告</p>" : b.toString());
	}

	/** One notice (noticeUrl of getNewClubNotice and of messages). */
	String clubNotice(Req r) {
		JsonObject n = s.one("notices", "noticeId", r.s("noticeId") == null ? "" : r.s("noticeId"));
		JsonObject cm = n == null ? null : membership(str(n, "clubId"), r);
		if (cm == null)
			return BAD_LOGIN;
		cm.addProperty("seenNotice", Math.max(num(cm, "seenNotice"), num(n, "noticeId")));
		return html("公告", "<p>" + esc(str(n, "content")) + "</p><p class=\"t\">" + who(str(n, "memberId")) + " " + esc(str(n, "ctime")) + "</p>");
	}

	/** Pending join requests, for the club's admins. */
	String clubJoins(Req r) {
		JsonObject c = clubOf(r);
		JsonObject cm = c == null ? null : membership(str(c, "clubId"), r);
		if (cm == null || num(cm, "memberType") != 1)
			return BAD_LOGIN;
		StringBuilder b = new StringBuilder();
		for (JsonObject q : s.where("joinRequests", "clubId", str(c, "clubId")))
			b.append("<div class=\"item\">").append(who(str(q, "memberId"))).append(" <span class=\"t\">").append(esc(str(q, "ctime")))
					.append("</span></div>");
		return html("新成员申请", b.length() == 0 ? "<p>暂无申请</p>" : b.toString());
	}

	private String post(Req r, JsonObject p, boolean links) {
		StringBuilder b = new StringBuilder("<div class=\"item\"><b>").append(who(str(p, "memberId"))).append("</b> <span class=\"t\">")
				.append(esc(str(p, "ctime"))).append("</span><p>").append(esc(str(p, "content"))).append("</p>");
		if (p.has("images"))
			for (JsonElement u : p.getAsJsonArray("images"))
				b.append("<img width=\"100\" src=\"").append(esc(abs(r, u.getAsString()))).append("\"> ");
		for (JsonObject x : s.where("replies", "bbsId", str(p, "bbsId")))
			b.append("<div class=\"r\">").append(who(str(x, "memberId"))).append("：").append(esc(str(x, "content"))).append(" <span class=\"t\">")
					.append(esc(str(x, "ctime"))).append("</span></div>");
		b.append(button("回复", "vhswebview.replyNote(" + js(str(p, "clubId")) + "," + js(str(p, "bbsId")) + ")"));
		if (links)
			b.append("<a href=\"").append(esc(withToken(r, "/clubPost.htm?bbsId=" + str(p, "bbsId")))).append("\">查看</a>");
		return b.append("</div>").toString();
	}

	/** Posts with their images and replies, newest first; marks them seen. */
	String clubPosts(Req r) {
		JsonObject c = clubOf(r);
		JsonObject cm = c == null ? null : membership(str(c, "clubId"), r);
		if (cm == null)
			return BAD_LOGIN;
		StringBuilder b = new StringBuilder(button("发帖", "vhswebview.addNote(" + js(str(c, "clubId")) + ")"));
		List<JsonObject> l = s.where("posts", "clubId", str(c, "clubId"));
		for (int i = l.size() - 1; i >= 0; i--) {
			cm.addProperty("seenPost", Math.max(num(cm, "seenPost"), num(l.get(i), "bbsId")));
			b.append(post(r, l.get(i), true));
		}
		return html(str(c, "clubName") + " 帖子", l.isEmpty() ? b + "<p>暂无帖子</p>" : b.toString());
	}

	String clubPost(Req r) {
		JsonObject p = s.one("posts", "bbsId", r.s("bbsId") == null ? "" : r.s("bbsId"));
		if (p == null || membership(str(p, "clubId"), r) == null)
			return BAD_LOGIN;
		return html("帖子", post(r, p, false));
	}
}
