package com.zalvavex.market.util;

import android.util.Log;

public class LogUtil {

	public static void i(String tag, String method, String msg) {
		Log.i(tag, method + ": " + msg);
	}
}
