package com.zalvavex.market;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.zalvavex.market.activity.BugReportActivity;

public class HkApplication extends Application {

	public static HkApplication application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		// A crash opens the bug report screen with the stack trace, then ends the process.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Intent intent = new Intent(application, BugReportActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("error", Log.getStackTraceString(ex));
				startActivity(intent);
				Process.killProcess(Process.myPid());
			}
		});
	}

	/**
	 * The app's application ID, sent as requestId.
	 */
	public String getAppId() {
		return getPackageName();
	}
}
