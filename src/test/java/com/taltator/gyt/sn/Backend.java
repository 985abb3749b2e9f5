package com.taltator.gyt.sn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.UserSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Test support: the backend stand-in for one test, the app pointed at it (sn.server), the main looper run
 * until the replies that come from other threads have arrived, a member's session as LoginActivity stores it,
 * and the screen helpers that several tests share.
 */
public final class Backend {

	public final BackendServer server;

	/** The stand-in, with top-level entries of its seed replaced by the given JSON, e.g. new Backend("banners", "[]"). */
	public Backend(String... seed) throws Exception {
		// Port 0 goes through to BackendServer.start; the app learns the address only from
		// server.url() on the next line.
		server = BackendServer.start(0, seed);
		// The app reads sn.server to find its backend, so it must be set before any screen of the
		// test starts.
		System.setProperty("sn.server", server.url());
	}

	public void stop() {
		// Cleared before the server stops, so a later test that starts no server doesn't reach a
		// closed address.
		System.clearProperty("sn.server");
		server.stop();
	}

	/** Runs the main looper until cond holds; false after 10 s. */
	public static boolean until(Callable<Boolean> cond) throws Exception {
		// 200 rounds of 50 ms give the 10 s of looper time; each round also sleeps 20 ms of real
		// time.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.call()) {
				return true;
			}
			// idleFor only moves the looper's clock, so this real sleep gives the reply threads
			// time to post their results.
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the main looper for ms of clock time. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The next activity the app starts (waits for replies that start one; null if none within 10 s). */
	public static Intent next() throws Exception {
		// A one-slot array, because the lambda can only capture an effectively final local.
		final Intent[] it = new Intent[1];
		// getNextStartedActivity hands each started intent out once, so a second call won't see it
		// again.
		until(() -> (it[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return it[0];
	}

	/** Sets up the screen that the intent starts, after checking that the intent names it. */
	public static <T extends Activity> T open(Class<T> c, Intent it) {
		assertEquals(c.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(c, it).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Puts the text into the screen's field, as a user types it. */
	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The content of the popup window shown last. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The rows of the screen's pull-to-refresh list, without its header and footer. */
	public static ListAdapter rows(Activity a) {
		ListAdapter ad = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter();
		// With a header or footer, the ListView wraps its adapter; unwrapping makes position 0 the
		// first data row.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	/** The phone without a network. */
	public static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** Posts a form to an endpoint of the stand-in, as a page or another client would. */
	public JSONObject post(String endpoint, String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder();
		// Keys and values alternate; a trailing key with no value is dropped. Only values are
		// URL-encoded.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + endpoint).openConnection();
		// Having output makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		// readLine drops the line breaks; JSON doesn't need them, since breaks inside strings are
		// escaped.
		for (String line; (line = in.readLine()) != null; ) {
			body.append(line);
		}
		in.close();
		return new JSONObject(body.toString());
	}

	/** Logs a member in at the stand-in and stores the session the way LoginActivity.loginBack does. */
	public JSONObject login(String loginName, String password) throws Exception {
		JSONObject r = post("login.htm", "loginName", loginName, "password", password);
		// Same order as LoginActivity.loginBack. getString and getDouble throw if memberId,
		// vhstoken or stride is missing; rongcloudToken may be absent and becomes "".
		UserSession.setMemberId(r.getString("memberId"));
		UserSession.setLoginName(loginName);
		UserSession.setVhsToken(r.getString("vhstoken"));
		UserSession.setLoggedIn(true);
		BindPrefs.setStride((float) r.getDouble("stride"));
		UserSession.setLoginNum(r.getInt("loginNum"));
		UserSession.setRongCloudToken(r.optString("rongcloudToken"));
		UserSession.setAuthenticated(true);
		return r;
	}
}
