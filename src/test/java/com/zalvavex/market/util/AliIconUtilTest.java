package com.zalvavex.market.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliIconUtilTest {

	@Test
	public void textViewGetsTheIconFont() {
		Context context = RuntimeEnvironment.getApplication();
		TextView tv = new TextView(context);
		Typeface before = tv.getTypeface();

		AliIconUtil.initIcon(context, tv);
		assertNotNull(tv.getTypeface());
		assertNotSame(before, tv.getTypeface());
	}
}
