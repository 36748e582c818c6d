/*
 * Helpers shared by the editor tests. open resets the activity's static fields and writes the
 * photo. It also makes AsyncTasks run at once on the calling thread, so only their posted results
 * wait for idle. tapRow, answer and touch drive the views and dialogs the way a user would, each
 * followed by idle so posted work is done before the caller checks anything.
 */
package com.bribedor.eraseme;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.common.ais.HorizontalListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Opens the editor as the app does, on a photo made at Photo_back/photo.png. */
final class Editor {

	/**
	 * The two halves' colours, which the tests add brightness to or invert.
	 */
	static final int LEFT = Color.rgb(200, 100, 50), RIGHT = Color.rgb(20, 60, 120);

	/** Left half LEFT, right half RIGHT. */
	static Bitmap writePhoto() throws IOException {
		// A 60-by-40 photo: columns 0 to 29 are LEFT and 30 to 59 are RIGHT.
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 60; x++)
				photo.setPixel(x, y, x < 30 ? LEFT : RIGHT);
		File dir = new File(Environment.getExternalStorageDirectory(), "Photo_back");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"));
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return photo;
	}

	/** A fresh process's editor; its AsyncTasks run in place and post their results. */
	static BackgroundActivity open() throws IOException {
		// Static fields outlive an activity, so each test sets them to the same start state:
		// position 0, position1 2, flags false.
		BackgroundActivity.position = 0;
		BackgroundActivity.position1 = 2;
		BackgroundActivity.flags = false;
		// Runnable::run runs each AsyncTask's background work on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		writePhoto();
		BackgroundActivity editor = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
		idle();
		return editor;
	}

	/** Runs what the main looper has due, frames included. */
	static void idle() {
		// Runs whatever the main looper has due within the next 100 milliseconds.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Presses a button of the latest alert dialog. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static Bitmap bitmap(View imageView) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) imageView).getDrawable();
		// Null when the view has no drawable; a drawable that is not a BitmapDrawable fails the
		// cast.
		return d == null ? null : d.getBitmap();
	}

	/** Taps row n of a list with a down and an up, once the rows are laid out. */
	static HorizontalListView tapRow(HorizontalListView rows, int n) {
		// Rows exist only after HorizontalListView's onLayout, which the looper runs.
		idle();
		View row = rows.getChildAt(n);
		// Subtracting the scroll gives a point in the list's own coordinates; the list adds the
		// scroll back to find the row.
		float x = row.getLeft() + row.getWidth() / 2f - rows.getScrollX(), y = row.getHeight() / 2f;
		rows.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// With no move between down and up, the list never starts dragging and clicks the row.
		rows.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
		idle();
		return rows;
	}

	/** A touch with one pointer at each (x, y) pair given. */
	static MotionEvent touch(int action, float... xy) {
		// Example: touch(ACTION_MOVE, 90, 100, 90, 400) makes two pointers with ids 0 and 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The action is passed as given, so a pointer-down must carry its pointer index in the
		// shifted bits, as EditorTest does.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private Editor() {
	}
}
