package com.bribedor.eraseme;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opens the editor as the app does, on a photo made at Photo_back/photo.png. */
final class Editor {

	static final int PHOTO_W = 60, PHOTO_H = 40;

	/** Left half red, right half blue, with a green top row. */
	static Bitmap writePhoto() throws IOException {
		Bitmap photo = Bitmap.createBitmap(PHOTO_W, PHOTO_H, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < PHOTO_H; y++)
			for (int x = 0; x < PHOTO_W; x++)
				photo.setPixel(x, y, y == 0 ? Color.GREEN : x < PHOTO_W / 2 ? Color.RED : Color.BLUE);
		File dir = new File(Environment.getExternalStorageDirectory(), "Photo_back");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"));
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return photo;
	}

	static BackgroundActivity open() throws IOException {
		writePhoto();
		BackgroundActivity editor = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return editor;
	}

	static <T> T view(BackgroundActivity editor, int id) {
		return (T) editor.findViewById(id);
	}

	private Editor() {
	}
}
