package com.zalvavex.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: runs the launcher activity that the manifest declares, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalvavex.market");
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		// MainActivity adds its web view last to the content.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		WebView webview = (WebView) content.getChildAt(content.getChildCount() - 1);
		System.out.println("Started " + activity.getClass().getName());
		System.out.println("Web view loads " + shadowOf(webview).getLastLoadedUrl());
	}
}
