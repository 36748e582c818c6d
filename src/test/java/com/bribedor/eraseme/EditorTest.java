/*
 * Exercises the editor end to end through Editor. The tests cover the toolbar panels, the
 * brightness, contrast and opacity sliders, drag and pinch on the photo, and saving and sharing.
 * They also cover the settings links and the confirmation asked for before leaving. Results are
 * read from the views, the written files, the started intents and the activity's static fields.
 */
package com.bribedor.eraseme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Test
	public void toolbarButtonsToggleTheirPanels() throws Exception {
		BackgroundActivity editor = Editor.open();
		int[] buttons = { R.id.imgBack, R.id.imgChange, R.id.imgEffect, R.id.imgMore };
		int[] panels = { R.id.animation2, R.id.animation, R.id.rlEffect, R.id.rlMain };
		// Each toolbar button shows its own panel and hides the other three.
		for (int i = 0; i < buttons.length; i++) {
			editor.findViewById(buttons[i]).performClick();
			for (int j = 0; j < panels.length; j++)
				assertEquals(i == j ? View.VISIBLE : View.GONE, editor.findViewById(panels[j]).getVisibility());
		}
		// A second press on the same button hides its panel again.
		editor.findViewById(R.id.imgMore).performClick();
		assertEquals(View.GONE, editor.findViewById(R.id.rlMain).getVisibility());

		editor.findViewById(R.id.imgEffect).performClick();
		// Tapping the background view hides whichever panel is open.
		editor.findViewById(R.id.imgView1).performClick();
		for (int panel : panels)
			assertEquals(View.GONE, editor.findViewById(panel).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void slidersRedrawThePhoto() throws Exception {
		BackgroundActivity editor = Editor.open();
		ImageView photo = editor.findViewById(R.id.imgView);

		((SeekBar) editor.findViewById(R.id.skBright)).setProgress(40);
		// Brightness 40 lifts Editor.LEFT (200, 100, 50) to (240, 140, 90), and Editor.RIGHT (20,
		// 60, 120) to (60, 100, 160) at the far column 59.
		assertEquals(Color.rgb(240, 140, 90), Editor.bitmap(photo).getPixel(0, 0));
		assertEquals(Color.rgb(60, 100, 160), Editor.bitmap(photo).getPixel(59, 0));

		((SeekBar) editor.findViewById(R.id.skContra)).setProgress(128);
		// With contrast at 128 the red channel clamps to 255; the other two channels are checked
		// by exact value.
		assertEquals(Color.rgb(255, 150, 75), Editor.bitmap(photo).getPixel(0, 0));

		((SeekBar) editor.findViewById(R.id.skOpac)).setProgress(100);
		// The opacity slider's progress becomes the image alpha as it stands.
		assertEquals(100, photo.getImageAlpha());
	}

	@Test
	public void dragMovesAndPinchResizesAndTurnsThePhoto() throws Exception {
		BackgroundActivity editor = Editor.open();
		ImageView photo = editor.findViewById(R.id.imgView);
		photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_DOWN, 50, 50));
		photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, 80, 70));
		photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_UP, 80, 70));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo.getLayoutParams();
		// The drag moved by (30, 20), and the top-left margins move by the same amounts.
		assertEquals(30, params.leftMargin);
		assertEquals(20, params.topMargin);

		// Layout must run so that getHeight reports the size before the pinch.
		Editor.idle();
		int size = photo.getHeight();
		photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second pointer's index, 1, goes into the action's pointer-index bits.
		photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				100, 100, 200, 100));
		// The pointers go from 100 apart and horizontal to 300 apart and vertical.
		photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, 90, 100, 90, 400));
		params = (RelativeLayout.LayoutParams) photo.getLayoutParams();
		// The margin stays 30 although the first pointer moved, so a two-finger move resizes
		// without dragging.
		assertEquals(30, params.leftMargin);
		// The gap grew from 100 to 300, and the size grows by the same 200 pixels.
		assertEquals(size + 200, params.height);
		assertEquals(size + 200, params.width);
		// Turning the pointer line from horizontal to vertical adds 90 degrees to the rotation.
		assertEquals(30 + 90, photo.getRotation(), 0.01);
	}

	@Test
	public void saveWritesTheSnapshot() throws Exception {
		BackgroundActivity editor = Editor.open();
		View area = editor.findViewById(R.id.rlropLayout);
		editor.findViewById(R.id.imgSave).performClick();
		Editor.idle();
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Erase Me").listFiles();
		assertEquals(1, saved.length);
		// Exactly one snapshot, named Photo_Back- followed by digits and .jpg, is written to the
		// Erase Me folder.
		assertTrue(saved[0].getName().matches("Photo_Back-\\d+\\.jpg"));
		Bitmap snapshot = BitmapFactory.decodeFile(saved[0].getPath());
		// The snapshot has the size of the rlropLayout area.
		assertEquals(area.getWidth(), snapshot.getWidth());
		assertEquals(area.getHeight(), snapshot.getHeight());
		assertEquals(editor.getString(R.string.saveing), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWritesThePictureAndOffersIt() throws Exception {
		BackgroundActivity editor = Editor.open();
		editor.findViewById(R.id.imgShare).performClick();
		Editor.idle();
		File png = new File(Environment.getExternalStorageDirectory(), "temp/share.png");
		assertNotNull(BitmapFactory.decodeFile(png.getPath()));
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The stream URI points at the PNG written under temp.
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(png.getPath()));
	}

	@Test
	public void settingsEntriesOpenTheirAddresses() throws Exception {
		BackgroundActivity editor = Editor.open();
		editor.findViewById(R.id.imgMore).performClick();
		int[] entries = { R.id.btnFacebookLike, R.id.btnRateApp, R.id.btnMoreApp };
		String[] addresses = { editor.getString(R.string.facebook_url),
				editor.getString(R.string.play_rateapp) + "com.bribedor.eraseme",
				editor.getString(R.string.play_moreapp) };
		for (int i = 0; i < entries.length; i++) {
			editor.findViewById(entries[i]).performClick();
			Intent view = shadowOf(editor).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(addresses[i], view.getDataString());
		}
	}

	@Test
	public void editAndBackAskBeforeLeaving() throws Exception {
		BackgroundActivity editor = Editor.open();
		editor.findViewById(R.id.imgEdit).performClick();
		// Declining the confirmation keeps the editor open.
		Editor.answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		BackgroundActivity.position = 5;
		editor.findViewById(R.id.imgEdit).performClick();
		Editor.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		// Confirming Edit resets both static positions to 0.
		assertEquals(0, BackgroundActivity.position);
		assertEquals(0, BackgroundActivity.position1);

		editor = Editor.open();
		BackgroundActivity.position = 5;
		BackgroundActivity.position1 = 3;
		editor.onBackPressed();
		Editor.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		assertEquals(0, BackgroundActivity.position);
		// Confirming Back also resets position to 0 but sets position1 to 2, the value Editor.open
		// starts from.
		assertEquals(2, BackgroundActivity.position1);
	}
}
