/*
 * Loads an icon font from the app's assets and applies it to the given text view.
 */
package com.zalvavex.market.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class AliIconUtil {
	public static void initIcon(Context context, TextView tv) {
		// The typeface is read from assets again on every call.
		Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
		tv.setTypeface(iconfont);
	}
}
