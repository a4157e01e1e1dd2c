/*
 * Captures a view's drawing cache and reduces it to a centered square. The image is first scaled
 * so its shorter side equals the target length, and then the middle square of that length is cut
 * out.
 */
package com.zalvavex.market.util;

import android.graphics.Bitmap;
import android.view.View;

public class SurfaceControl {

	/**
	 * 截图
	 * 
	 * @param view the content view
	 * @return a bitmap
	 */
	public static Bitmap screenshot(View view, int maxSize) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		/* 获取中心正方型 */
		return centerSquareScaleBitmap(bmp, maxSize);
	}

	/**
	 * 获取中心正方形图
	 * 
	 * @param src
	 * @param maxLen
	 *            最大边长
	 * @return null if error
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap src, int maxLen) {
		// Returns null on bad input or when scaling or cropping throws.
		if (null == src || maxLen <= 0) {
			return null;
		}
		Bitmap dst = src;
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		// If either side is at or below maxLen, the image is returned unchanged, even when it is
		// not square.
		if ((srcWidth > maxLen) && (srcHeight > maxLen)) {
			int length = Math.min(srcWidth, srcHeight);
			int max = Math.max(srcWidth, srcHeight);
			// The long side is scaled in proportion; for 400x200 with maxLen 100 this is
			// 400*100/200 = 200, giving 200x100.
			int scalLen = max * maxLen / length;
			/* 缩放 */
			int newWidth, newHeight;
			if (srcWidth > srcHeight) {
				newWidth = scalLen;
				newHeight = maxLen;
			} else {
				newWidth = maxLen;
				newHeight = scalLen;
			}
			Bitmap newbm = null;
			try {
				newbm = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
			} catch (Exception e1) {
				return null;
			}
			/* 取正中间图 */
			int xTopLeft = (newWidth - maxLen) / 2;
			int yTopLeft = (newHeight - maxLen) / 2;
			try {
				dst = Bitmap.createBitmap(newbm, xTopLeft, yTopLeft, maxLen, maxLen);
				// createBitmap may return its input, so the scaled copy is recycled only when a
				// separate bitmap was made.
				if (dst != newbm) {
					newbm.recycle();
				}
			} catch (Exception e2) {
				return null;
			}
		}
		return dst;
	}
}
