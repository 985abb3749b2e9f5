package com.taltator.gyt.sn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.taltator.gyt.sn.activity.LoginActivity;
import com.taltator.gyt.sn.base.BaseActivity;
import com.taltator.gyt.sn.po.req.CommonReq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpUtil against a local server (through sn.server): a "4000" reply sends the user to login, and a
 * server that cannot be reached answers the caller with a failure reply.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	/** A screen whose Back method records the reply routed to it. */
	public static class ReplyScreen extends BaseActivity {
		JSONObject reply;

		public void getVersionBack(JSONObject json) {
			reply = json;
		}
	}

	private HttpServer server;
	private String request;

	@After
	public void tearDown() {
		System.clearProperty("sn.server");
		if (server != null) {
			server.stop(0);
		}
	}

	private void serve(final String reply) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				for (int b; (b = in.read()) != -1; ) {
					body.write(b);
				}
				request = ex.getRequestURI().getPath() + "?" + body.toString("UTF-8");
				byte[] bytes = reply.getBytes("UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		System.setProperty("sn.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Runs the main looper until the screen got its reply or started another screen. */
	private static void await(ReplyScreen screen) throws InterruptedException {
		for (int i = 0; i < 1000 && screen.reply == null && shadowOf(screen).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void reply4000SendsTheUserToLogin() throws Exception {
		serve("{\"result\":\"4000\",\"info\":\"登录已失效\"}");
		UserSession.setVhsToken("tok1");
		ReplyScreen screen = Robolectric.buildActivity(ReplyScreen.class).setup().get();
		CommonReq req = new CommonReq();
		req.setMobile("13800000000");
		HttpUtil.post("https://api.example/oauth2/getVersion.htm", req, screen);
		await(screen);

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertNull(screen.reply);
		assertTrue(request, request.startsWith("/oauth2/getVersion.htm?"));
		assertTrue(request, request.contains("vhstoken=tok1") && request.contains("mobile=13800000000"));
	}

	@Test
	public void unreachableServerArrivesAsAFailureReply() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("sn.server", "http://127.0.0.1:" + closed.getLocalPort());
		ReplyScreen screen = Robolectric.buildActivity(ReplyScreen.class).setup().get();
		HttpUtil.request("https://api.example/oauth2/getVersion.htm", null, screen);
		await(screen);

		assertEquals("-1", screen.reply.getString("result"));
		assertTrue(screen.reply.getString("info").length() > 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
