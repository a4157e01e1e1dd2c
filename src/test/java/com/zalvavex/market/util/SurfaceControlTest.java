package com.zalvavex.market.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurfaceControlTest {

	@Test
	public void screenshotIsACentredSquare() {
		View view = new View(RuntimeEnvironment.getApplication());
		view.setBackgroundColor(Color.RED);
		view.layout(0, 0, 400, 200);

		assertSquare(100, SurfaceControl.screenshot(view, 100));
	}

	@Test
	public void bothSidesAboveMaxAreCutToASquare() {
		assertSquare(300, SurfaceControl.centerSquareScaleBitmap(bitmap(800, 600), 300));
		assertSquare(300, SurfaceControl.centerSquareScaleBitmap(bitmap(500, 500), 300));
	}

	@Test
	public void smallBitmapOrNoneComesBackAsItIs() {
		Bitmap small = bitmap(200, 400);
		assertSame(small, SurfaceControl.centerSquareScaleBitmap(small, 300));
		assertNull(SurfaceControl.centerSquareScaleBitmap(null, 300));
	}

	private static Bitmap bitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	private static void assertSquare(int side, Bitmap square) {
		assertFalse(square.isRecycled());
		assertEquals(side, square.getWidth());
		assertEquals(side, square.getHeight());
	}
}
