package com.zalvavex.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalvavex.market.HkApplication;
import com.zalvavex.market.R;
import com.zalvavex.market.network.Urls;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * HkApplication's crash handler and the bug report screen it opens, sending to a server on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public class BugReportActivityTest {

	private HttpServer server;
	private Map<String, String> received;
	private String answer;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/client/app/app.do", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				received = new HashMap<String, String>();
				for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
					String[] keyValue = pair.split("=", 2);
					received.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
				}
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		Urls.address = "http://127.0.0.1:" + server.getAddress().getPort() + "/client/app/app.do";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void crashOpensTheBugReportAndEndsTheProcess() {
		HkApplication app = (HkApplication) RuntimeEnvironment.getApplication();
		Throwable crash = new IllegalStateException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BugReportActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(Log.getStackTraceString(crash), intent.getStringExtra("error"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void showsTheErrorAndCancelCloses() {
		BugReportActivity activity = open("java.lang.Error: boom");
		TextView text = (TextView) activity.findViewById(R.id.text_bug);
		assertEquals(activity.getString(R.string.bug_explain) + "\njava.lang.Error: boom", text.getText().toString());

		activity.findViewById(R.id.btn_cancle).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void submitSendsTheReportAndClosesOnSuccess() throws Exception {
		answer = "{\"error\":\"\",\"result\":{\"info\":\"Report 7 recorded\"}}";
		BugReportActivity activity = submit("java.lang.Error: boom\n\tat x");

		assertEquals("recordError", received.get("method"));
		assertEquals("A", received.get("platType"));
		assertEquals("java.lang.Error: boom\n\tat x", received.get("error"));
		assertEquals("com.zalvavex.market", received.get("requestId"));
		assertEquals("1", received.get("appVersion"));
		assertEquals("Report 7 recorded", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSuccessWithNoResultStillCloses() throws Exception {
		answer = "{}";
		BugReportActivity activity = submit("java.lang.Error: boom");

		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anErrorAnswerIsShownAndTheScreenStays() throws Exception {
		answer = "{\"error\":\"error text is missing\"}";
		BugReportActivity activity = submit("java.lang.Error: boom");

		assertEquals("error text is missing", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void noAnswerShowsNothingAndTheScreenStays() throws Exception {
		server.stop(0);
		BugReportActivity activity = submit("java.lang.Error: boom");

		assertFalse(ShadowLog.getLogsForTag("JsonHttpRH").isEmpty());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(activity.isFinishing());
	}

	private BugReportActivity open(String error) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BugReportActivity.class);
		intent.putExtra("error", error);
		return Robolectric.buildActivity(BugReportActivity.class, intent).setup().get();
	}

	/**
	 * Presses Submit and runs the main looper until the answer is handled: a toast, or the
	 * HTTP library's log of a failure.
	 */
	private BugReportActivity submit(String error) throws InterruptedException {
		BugReportActivity activity = open(error);
		activity.findViewById(R.id.btn_submit).performClick();
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null
				&& ShadowLog.getLogsForTag("JsonHttpRH").isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}
}
