package com.taltator.gyt.sn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltator.gyt.sn.util.BindPrefs;
import com.taltator.gyt.sn.util.UserSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import server.BackendServer;

/**
 * Test support: the backend stand-in for one test, the app pointed at it (sn.server), the main looper run
 * until the replies that come from other threads have arrived, and a member's session as LoginActivity stores it.
 */
public final class Backend {

	public final BackendServer server;

	public Backend() throws Exception {
		server = BackendServer.start(0);
		System.setProperty("sn.server", server.url());
	}

	/** A stand-in whose seed has one top-level entry replaced by the given JSON, e.g. withSeed("banners", "[]"). */
	public static Backend withSeed(String key, String json) throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
		seed.add(key, JsonParser.parseString(json));
		File f = File.createTempFile("seed", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), seed.toString().getBytes("UTF-8"));
		System.setProperty("sn.seed", f.getPath());
		try {
			return new Backend();
		} finally {
			System.clearProperty("sn.seed");
		}
	}

	public void stop() {
		System.clearProperty("sn.server");
		server.stop();
	}

	/** Runs the main looper until cond holds; false after 10 s. */
	public static boolean until(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Posts a form to an endpoint of the stand-in, as a page or another client would. */
	public JSONObject post(String endpoint, String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + endpoint).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		for (String line; (line = in.readLine()) != null; ) {
			body.append(line);
		}
		in.close();
		return new JSONObject(body.toString());
	}

	/** Logs a member in at the stand-in and stores the session the way LoginActivity.loginBack does. */
	public JSONObject login(String loginName, String password) throws Exception {
		JSONObject r = post("login.htm", "loginName", loginName, "password", password);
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
