/*
 * Drives the club screens under Robolectric against a Backend logged in as zhangsan, checking what
 * each screen shows and which intents and web pages it reaches. Each test gets a fresh Backend and
 * session token in setUp and stops it in tearDown, so a quit club or a new notice lasts only
 * within one test. The helpers chain together: clubList waits for the six list rows, tap clicks a
 * row and returns the intent it started, conversation resolves that intent to ConversationActivity
 * and starts it, and menu opens the club menu once it is filled. page fetches web pages directly,
 * so tests can check their text and the vhswebview calls they render.
 */
package com.taltator.gyt.sn.activity;

import static com.taltator.gyt.sn.Backend.open;
import static com.taltator.gyt.sn.Backend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lling.photopicker.PhotoPickerActivity;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.po.resp.ClubResp;
import com.taltator.gyt.sn.view.ClubExtensionModule;
import com.taltator.gyt.sn.web.WebChildActivity;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongExtensionManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Clubs against the backend stand-in, as zhangsan (admin of 跑步俱乐部 1, member of 羽毛球俱乐部 2; 3 and 4
 * not joined): the list, the conversation with its menu, quitting, notices, posts with photos and replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

	/**
	 * Passed as the request url when list replies are handed to callBack by hand instead of being
	 * requested by the screen.
	 */
	private static final String LIST_URL = "https://app-server.example/oauth2/getClubList.htm";
	private Backend b;
	private String token;
	private Application app;

	@Before
	public void setUp() throws Exception {
		b = new Backend();
		// Screens put this token into page urls as vhstoken, so url assertions compare against it.
		token = b.login("zhangsan", "123456").getString("vhstoken");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		b.stop();
	}

	/**
	 * Keeps only the adapter items that are ClubResp, in adapter order; rows without a club are
	 * ClubResp too and stay in the list.
	 */
	private static List<ClubResp> rows(ClubListActivity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		List<ClubResp> l = new ArrayList<ClubResp>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof ClubResp) {
				l.add((ClubResp) o);
			}
		}
		return l;
	}

	/** "layoutType:clubId/memberType" per row, e.g. "1 2:1/1 4:2/2 3 2:3/0 4:4/0". */
	private static String shape(List<ClubResp> l) {
		// Builds the string with a space between rows and no leading space.
		StringBuilder s = new StringBuilder();
		for (ClubResp c : l) {
			// A row without a clubId adds only its layoutType. In 1 2:1/1 4:2/2 3 2:3/0 4:4/0, the
			// bare 1 and 3 are rows with no club, and 4:2/2 is club 2 drawn with layoutType 4 and
			// memberType 2.
			s.append(s.length() == 0 ? "" : " ").append(c.getLayoutType())
					.append(c.getClubId() == null ? "" : ":" + c.getClubId() + "/" + c.getMemberType());
		}
		return s.toString();
	}

	private ClubListActivity clubList() throws Exception {
		final ClubListActivity a = Robolectric.buildActivity(ClubListActivity.class).setup().get();
		// Six rows in the default data: four clubs plus the two rows that carry no club.
		assertTrue(Backend.until(() -> rows(a).size() == 6));
		return a;
	}

	/** Taps the list row of adapter index i (the pull-to-refresh header comes first). */
	private Intent tap(ClubListActivity a, int i) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// performItemClick with a null view still reaches the list's item listener.
		// getNextStartedActivity consumes the intent, so each tap returns only the activity it
		// started itself, or null.
		lv.performItemClick(null, i + 1, 0);
		return shadowOf(app).getNextStartedActivity();
	}

	private ConversationActivity conversation(Intent rong) throws Exception {
		assertEquals(ConversationActivity.class.getName(),
				app.getPackageManager().resolveActivity(rong, 0).activityInfo.name);
		return Robolectric.buildActivity(ConversationActivity.class, rong).setup().get();
	}

	private static String page(String url) throws Exception {
		// Reads the response byte by byte, decodes it as UTF-8 and turns &#39; back into an
		// apostrophe, so callers can search the HTML for calls such as vhswebview.addNotice('1').
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1; ) {
			out.write(c);
		}
		in.close();
		return out.toString("UTF-8").replace("&#39;", "'");
	}

	/** Starts the web-page screen on url and returns it, as a menu row or link would. */
	private static WebChildActivity web(String url) {
		return Robolectric.buildActivity(WebChildActivity.class, new Intent().putExtra("url", url)).setup().get();
	}

	@Test
	public void listShowsMyAndOtherClubsAndOpensPageOrConversation() throws Exception {
		ClubListActivity a = clubList();
		// Joined clubs come first, club 1 with memberType 1 and club 2 with memberType 2, then row
		// 3 and the clubs with memberType 0.
		assertEquals("1 2:1/1 4:2/2 3 2:3/0 4:4/0", shape(rows(a)));

		// Index 4 is club 3, which is not joined, so the tap opens its join page in
		// WebChildActivity and not a conversation.
		Intent web = tap(a, 4);
		assertEquals(WebChildActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").contains("/clubJoin.htm?clubId=3&vhstoken=" + token));

		// Index 1 is club 1, which is joined, so the tap sends a view intent for the group
		// conversation that carries targetId, title and clubId in the query.
		Intent rong = tap(a, 1);
		assertEquals(Intent.ACTION_VIEW, rong.getAction());
		Uri u = rong.getData();
		assertEquals("rong://com.taltator.gyt.sn/conversation/group", u.buildUpon().clearQuery().build().toString());
		assertEquals("group1", u.getQueryParameter("targetId"));
		assertEquals("跑步俱乐部", u.getQueryParameter("title"));
		assertEquals("1", u.getQueryParameter("clubId"));
		// The same tap sets clubId 1 on the ClubExtensionModule registered with
		// RongExtensionManager.
		assertEquals("1", clubModule().getClubId());
		assertNotNull(conversation(rong));

		// After tapping club 2 at index 2, the module's clubId is expected to be null and not to
		// stay at 1.
		tap(a, 2);
		assertEquals(null, clubModule().getClubId());
	}

	private static ClubExtensionModule clubModule() {
		ClubExtensionModule found = null;
		for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
			if (m instanceof ClubExtensionModule) {
				// Fails if a second ClubExtensionModule is registered, so repeated taps must not
				// add modules; returns null when none is found.
				assertEquals(null, found);
				found = (ClubExtensionModule) m;
			}
		}
		return found;
	}

	@Test
	public void otherRepliesBeforeMeFillTheListWithoutBlocking() throws Exception {
		// Both replies are fetched ahead of time, so they can be handed to the screen later in any
		// chosen order.
		JSONObject me = b.post("getClubList.htm", "type", "me", "currentPageNum", "1", "vhstoken", token);
		JSONObject other = b.post("getClubList.htm", "type", "other", "currentPageNum", "1", "everyPageNum", "100",
				"vhstoken", token);
		// no network: the screen sends nothing itself, the replies are handed over in the order "other", "me"
		Backend.offline();
		ClubListActivity a = Robolectric.buildActivity(ClubListActivity.class).setup().get();
		// Request code 1 marks the other-clubs reply. When it comes first it is held back, and
		// nothing shows until the reply with code 0 arrives.
		a.callBack(LIST_URL, other, a, 1);
		assertEquals("", shape(rows(a)));
		a.callBack(LIST_URL, me, a, 0);
		assertEquals("1 2:1/1 4:2/2 3 2:3/0 4:4/0", shape(rows(a)));

		// a failed "me" still lets the other clubs in, under the separator
		ClubListActivity c = Robolectric.buildActivity(ClubListActivity.class).setup().get();
		c.callBack(LIST_URL, other, c, 1);
		// A my-clubs reply with result -1 leaves row 1, then row 3 and the two unjoined clubs 3
		// and 4.
		c.callBack(LIST_URL, new JSONObject("{\"result\":\"-1\",\"info\":\"网络连接失败\"}"), c, 0);
		assertEquals("1 3 2:3/0 4:4/0", shape(rows(c)));
	}

	@Test
	public void conversationShowsNoticeMembersAndMenuPages() throws Exception {
		final ConversationActivity c = conversation(tap(clubList(), 1));
		// The notice bar and the red dot on the more button appear only after the club's data
		// arrives, so the test polls until both are visible.
		assertTrue(Backend.until(() -> c.findViewById(R.id.newNoticeLayout).getVisibility() == View.VISIBLE
				&& c.findViewById(R.id.moreRedCircle).getVisibility() == View.VISIBLE));
		assertEquals("跑步俱乐部", ((TextView) c.findViewById(R.id.titleText)).getText().toString());
		assertEquals("公告：6月起夜跑时间调整为19:30。", ((TextView) c.findViewById(R.id.notificationText)).getText().toString());

		// getNotification opens the notice as a web page, and the test fetches that url to find
		// the full notice text.
		c.getNotification(null);
		String notice = shadowOf(app).getNextStartedActivity().getStringExtra("url");
		assertTrue(page(notice).contains("6月起夜跑时间调整为19:30。"));

		Dialog menu = menu(c);
		assertTrue(menu.isShowing());
		// admin of club 1: every row; unseen notice, post and join request give red dots
		int[][] rows = { { R.id.clubDescLayout, R.id.clubDescRedCircle }, { R.id.clubPeronLayout, R.id.clubPeronRedCircle },
				{ R.id.noticeLayout, R.id.noticeRedCircle }, { R.id.newfriendLayout, R.id.newfriendRedCircle },
				{ R.id.noteLayout, R.id.noteRedCircle } };
		String[] pages = { "/clubIntro.htm?clubId=1", "/clubMembers.htm?clubId=1", "/clubNotices.htm?clubId=1",
				"/clubJoins.htm?clubId=1", "/clubPosts.htm?clubId=1" };
		String[] texts = { "每周三、周六晚上在园区跑道集合夜跑。", "王五", "本周六夜跑改到东门集合。", "李四", "今天跑了10公里" };
		for (int i = 0; i < rows.length; i++) {
			// Dots at indexes 0 and 1 must be GONE and those at 2 to 4 VISIBLE. The rows, pages
			// and texts arrays must stay in the same order for this check to hold.
			assertEquals(i >= 2 ? View.VISIBLE : View.GONE, menu.findViewById(rows[i][1]).getVisibility());
			View row = menu.findViewById(rows[i][0]);
			assertEquals(View.VISIBLE, row.getVisibility());
			// Each click opens a web page for club 1 with the token. Fetching it checks the page
			// content as well as the url.
			row.performClick();
			String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
			assertTrue(url, url.contains(pages[i] + "&vhstoken=" + token));
			assertTrue(pages[i], page(url).contains(texts[i]));
		}
		assertEquals(View.VISIBLE, menu.findViewById(R.id.quitClubLayout).getVisibility());
		// Clicking a row closes the menu.
		assertFalse(menu.isShowing());
	}

	/** The club menu, once its entries have arrived. */
	private static Dialog menu(final ConversationActivity c) throws Exception {
		// Each poll calls clubMenu again and checks the latest dialog. The quit row turning
		// visible shows that the menu's entries are in.
		assertTrue(Backend.until(() -> {
			c.clubMenu(null);
			return ShadowDialog.getLatestDialog().findViewById(R.id.quitClubLayout).getVisibility() == View.VISIBLE;
		}));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void quittingAClubListsItAsNotJoined() throws Exception {
		ClubListActivity list = clubList();
		// Index 2 is club 2, where zhangsan has memberType 2, so there is no join-request row and
		// no red dot on the more button.
		final ConversationActivity c = conversation(tap(list, 2));
		Dialog menu = menu(c);
		assertEquals(View.GONE, menu.findViewById(R.id.newfriendLayout).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.moreRedCircle).getVisibility());
		menu.findViewById(R.id.quitClubLayout).performClick();
		// Quitting needs the confirmation dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Backend.until(() -> c.isFinishing()));

		// The list that is still open behind the chat has reloaded. Club 1 is the only joined
		// club, and club 2 moves below row 3 with memberType 0. get(3) is club 2, whose member
		// count is now 1.
		assertEquals("1 4:1/1 3 2:2/0 2:3/0 4:4/0", shape(rows(list)));
		assertEquals(1, (int) rows(list).get(3).getMemberCount());
		// The server agrees: the my-clubs list holds only club 1.
		JSONObject mine = b.post("getClubList.htm", "type", "me", "vhstoken", token);
		assertEquals(1, mine.getJSONArray("clubList").length());
		assertEquals(1, mine.getJSONArray("clubList").getJSONObject(0).getInt("clubId"));
	}

	/**
	 * Opened straight from its link, with no club list behind it: a member without avatar is cached like the
	 * others, and quitting closes the chat.
	 */
	@Test
	public void conversationWithoutClubListCachesMembersAndQuits() throws Exception {
		final ConversationActivity c = conversation(new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.taltator.gyt.sn/conversation/group?targetId=group2&title=x&clubId=2")));
		// The member reply is handed over directly. Member 901 has no headerUrl and 902 has one,
		// and both must still end up in RongIM's user info cache.
		c.getClubMemberListBack(new JSONObject("{\"result\":\"200\",\"clubMemberList\":["
				+ "{\"memberId\":901,\"name\":\"甲\"},{\"memberId\":902,\"name\":\"乙\",\"headerUrl\":\"http://x.example/902.png\"}]}"));
		// userInfoCache is read through reflection. Its keys are the member ids as strings.
		Field f = RongIM.class.getDeclaredField("userInfoCache");
		f.setAccessible(true);
		Map<?, ?> cache = (Map<?, ?>) f.get(RongIM.getInstance());
		assertTrue(cache.containsKey("901") && cache.containsKey("902"));

		menu(c).findViewById(R.id.quitClubLayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Backend.until(() -> c.isFinishing()));
	}

	@Test
	public void noticeAddedThenEditedShowsInTheBar() throws Exception {
		String notices = conversationMenuUrl("/clubNotices.htm");
		// The page must render the addNotice hook for club 1. The test then calls the same method
		// on WebChildActivity, as the page's script would.
		assertTrue(page(notices).contains("vhswebview.addNotice('1')"));
		WebChildActivity w = web(notices);
		w.addNotice("1");
		AddNoticeActivity add = open(AddNoticeActivity.class, shadowOf(app).getNextStartedActivity());
		type(add, R.id.noticeText, "周日取消夜跑");
		add.addNotice(null);
		assertTrue(Backend.until(() -> add.isFinishing()));
		// barText opens a new conversation for club 1 and waits for the notice bar to change, so
		// it returns the saved notice.
		assertEquals("公告：周日取消夜跑", barText());

		// The notice id is taken from the editNotice call that the page renders for the new
		// notice.
		Matcher m = Pattern.compile("vhswebview\\.editNotice\\('1','(\\d+)','周日取消夜跑'\\)").matcher(page(notices));
		assertTrue(m.find());
		w.editNotice("1", m.group(1), "周日取消夜跑");
		EditNoticeActivity edit = open(EditNoticeActivity.class, shadowOf(app).getNextStartedActivity());
		EditText text = (EditText) edit.findViewById(R.id.noticeText);
		// The edit screen starts with the current text. Its addNotice call saves the changed text.
		assertEquals("周日取消夜跑", text.getText().toString());
		text.setText("周日夜跑改到周一");
		edit.addNotice(null);
		assertTrue(Backend.until(() -> edit.isFinishing()));
		assertEquals("公告：周日夜跑改到周一", barText());
	}

	/** The url of club 1's menu entry ending so, from a conversation opened from the list. */
	private String conversationMenuUrl(String path) throws Exception {
		ConversationActivity c = conversation(tap(clubList(), 1));
		// Chooses the notice row when the path names notices and the posts row otherwise, and
		// passes that row to onClick directly.
		c.onClick(menu(c).findViewById(path.contains("Notice") ? R.id.noticeLayout : R.id.noteLayout));
		String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.contains(path));
		return url;
	}

	private String barText() throws Exception {
		ConversationActivity c = conversation(new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.taltator.gyt.sn/conversation/group?targetId=group1&title=x&clubId=1")));
		final TextView t = (TextView) c.findViewById(R.id.notificationText);
		final String before = t.getText().toString();
		// The result of until is not checked. If the text never changes, the starting text is
		// returned and the caller's assertEquals fails.
		Backend.until(() -> !t.getText().toString().equals(before));
		return t.getText().toString();
	}

	/** MediaStore's images as PhotoPickerActivity queries them. */
	public static class Images extends ContentProvider {
		/**
		 * Static, so tests clear it before filling it. Each path becomes one cursor row.
		 */
		static final List<String> PATHS = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// addRow needs one value for each projection column, so this serves only queries that
			// ask for a single column. Selection, args and sort are ignored.
			MatrixCursor c = new MatrixCursor(projection);
			for (String p : PATHS) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void postWithPickedPhotosIsStoredWithItsImagesAndGetsAReply() throws Exception {
		// The list is cleared first because it is static. Three JPEGs are then written with widths
		// 64, 65 and 66, so the files differ.
		Images.PATHS.clear();
		for (int i = 0; i < 3; i++) {
			File f = new File(app.getCacheDir(), "img" + i + ".jpg");
			ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
			Images.PATHS.add(f.getAbsolutePath());
		}
		// Registers Images under the authority media, which MediaStore image uris use.
		Robolectric.buildContentProvider(Images.class).create("media");
		shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");

		String posts = conversationMenuUrl("/clubPosts.htm");
		assertTrue(page(posts).contains("vhswebview.addNote('1')"));
		web(posts).addNote("1");
		AddNoteActivity note = open(AddNoteActivity.class, shadowOf(app).getNextStartedActivity());
		GridView grid = (GridView) note.findViewById(R.id.gridview);
		// Tapping the first cell of the note grid starts PhotoPickerActivity with max_num 6.
		grid.performItemClick(null, 0, 0);
		Intent pick = shadowOf(app).getNextStartedActivity();
		assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(6, pick.getIntExtra("max_num", 0));
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
		ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
		// The picker's views are reached by position: the grid is child 1 of the layout, and child
		// 0 is clicked to confirm the picks.
		GridView photos = (GridView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
		// Two photos are picked, at grid positions 1 and 3.
		photos.performItemClick(null, 1, 1);
		photos.performItemClick(null, 3, 3);
		((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The picker's result goes back to the note screen. Its grid then has 3 cells for the two
		// picked photos.
		shadowOf(note).receiveResult(pick, Activity.RESULT_OK, result);
		assertEquals(3, grid.getAdapter().getCount());

		// The % and & check that the text reaches the post HTML-escaped exactly once.
		type(note, R.id.noteText, "周末一起跑 50% & 更多");
		note.addNote(null);
		assertTrue(Backend.until(() -> note.isFinishing()));
		// bbsId 2 is the id of the new post.
		String post = page(b.server.url() + "/clubPost.htm?bbsId=2&vhstoken=" + token);
		assertTrue(post, post.contains("<p>周末一起跑 50% &amp; 更多</p>"));
		// Every image src in the post is fetched. Exactly two must load, neither may be empty, and
		// they must differ, so both picked photos were uploaded.
		Matcher img = Pattern.compile("<img width=\"100\" src=\"([^\"]+)\"").matcher(post);
		List<String> images = new ArrayList<String>();
		while (img.find()) {
			images.add(page(img.group(1)));
		}
		assertEquals(2, images.size());
		assertTrue(images.get(0).length() > 0 && images.get(1).length() > 0 && !images.get(0).equals(images.get(1)));

		// The page must render the reply hook for post 2 before the test calls it, as the page's
		// script would.
		assertTrue(page(posts).contains("vhswebview.replyNote('1','2')"));
		web(posts).replyNote("1", "2");
		ReplyNoteActivity reply = open(ReplyNoteActivity.class, shadowOf(app).getNextStartedActivity());
		type(reply, R.id.noteText, "算我一个");
		reply.replyNote(null);
		assertTrue(Backend.until(() -> reply.isFinishing()));
		assertTrue(page(posts).contains("算我一个"));
	}
}
