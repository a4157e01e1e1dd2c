package com.zalvavex.market.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilTest {

	@Test
	public void imageFolderOnlyWhenStorageIsMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = PhotoUtil.createImgFile();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "bleweight/myImage"), folder);
		assertTrue(folder.isDirectory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(PhotoUtil.createImgFile());
	}

	@Test
	public void albumIntentAsksForASquareCropIntoTheFolder() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = PhotoUtil.createImgFile();
		Intent intent = PhotoUtil.selectPhotoAlbumIntent(folder);

		assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
		assertEquals("image/*", intent.getType());
		assertEquals("true", intent.getStringExtra("crop"));
		assertEquals(1, intent.getIntExtra("aspectX", 0));
		assertEquals(1, intent.getIntExtra("aspectY", 0));
		assertEquals(100, intent.getIntExtra("outputX", 0));
		assertEquals(100, intent.getIntExtra("outputY", 0));
		File output = new File(((Uri) intent.getParcelableExtra("output")).getPath());
		assertEquals(folder, output.getParentFile());
		assertTrue(output.getName().endsWith(".jpg"));
	}

	@Test
	public void savedPhotoComesBackByName() {
		Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		File saved = PhotoUtil.savePhotoBitmap(photo);

		Bitmap loaded = PhotoUtil.getPhotoBitmap(saved.getName());
		assertEquals(20, loaded.getWidth());
		assertEquals(10, loaded.getHeight());
		assertNull(PhotoUtil.getPhotoBitmap("unknown.jpg"));
	}
}
