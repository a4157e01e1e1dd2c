package com.zalvavex.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalvavex.market.R;
import com.zalvavex.market.view.CustomWebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private CustomWebView webview;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		webview = (CustomWebView) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void opensTheShopFullScreen() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webview.getLayoutParams().height);
		assertEquals("http://www.shop-server.example/", shadowOf(webview).getLastLoadedUrl());
	}

	@Test
	public void loadingDialogShowsOncePerPageLoad() {
		WebChromeClient client = shadowOf(webview).getWebChromeClient();
		client.onProgressChanged(webview, 50);
		client.onProgressChanged(webview, 80);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());

		client.onProgressChanged(webview, 100);
		assertFalse(first.isShowing());

		client.onProgressChanged(webview, 10);
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backGoesBackInTheWebHistory() {
		shadowOf(webview).setCanGoBack(true);
		assertTrue(pressBack());
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void backWithoutHistoryAsksAgainWithinThreeSeconds() {
		assertTrue(pressBack());
		assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());

		// Once the window has closed, a press asks again instead of ending the process.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		ShadowToast.reset();
		assertTrue(pressBack());
		assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void longPressOpensTheAddressUnderTheFinger() {
		longPress(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE,
				"http://www.shop-server.example/item/7"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.shop-server.example/item/7", intent.getDataString());

		longPress(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private boolean pressBack() {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	// Under Robolectric performLongClick reaches no web engine: call the listener, as Android does.
	private void longPress(WebView.HitTestResult underFinger) {
		shadowOf(webview).setHitTestResult(underFinger);
		shadowOf(webview).getOnLongClickListener().onLongClick(webview);
	}
}
