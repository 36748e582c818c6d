/*
 * Drives the background panel of the editor: picking a solid colour through ColorPickerDialog from
 * row 0, and picking a gallery image from row 1, which goes through cropping. Editor opens the
 * activity and taps rows. Activity results are fed back by hand through the shadow activity.
 */
package com.bribedor.eraseme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.common.ais.HorizontalListView;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

	/** Opens the picker from row 0 of the backgrounds list and sets red, green and blue in it. */
	private static void pick(HorizontalListView backgrounds, int... rgb) {
		// Row 0 of the backgrounds list opens the colour dialog. Its custom view's first child is
		// the dialog's layout, whose children 1 to 3 are the sliders.
		Editor.tapRow(backgrounds, 0);
		ViewGroup sliders = (ViewGroup) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(android.R.id.custom)).getChildAt(0);
		for (int i = 0; i < 3; i++)
			((SeekBar) sliders.getChildAt(i + 1)).setProgress(rgb[i]);
	}

	@Test
	public void colourPickerSetsASolidBackground() throws Exception {
		BackgroundActivity editor = Editor.open();
		ImageView background = editor.findViewById(R.id.imgView1);
		Drawable before = background.getDrawable();
		editor.findViewById(R.id.imgBack).performClick();
		HorizontalListView backgrounds = editor.findViewById(R.id.horlist1);

		pick(backgrounds, 10, 20, 30);
		Editor.answer(DialogInterface.BUTTON_NEGATIVE);
		// Cancel leaves the background drawable exactly as it was.
		assertSame(before, background.getDrawable());

		pick(backgrounds, 10, 20, 30);
		Editor.answer(DialogInterface.BUTTON_POSITIVE);
		// A solid colour removes the background bitmap and sets the colour as the view's
		// background.
		assertNull(Editor.bitmap(background));
		assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) background.getBackground()).getColor());

		editor.findViewById(R.id.imgEffect).performClick();
		Editor.tapRow(editor.findViewById(R.id.horlist), 2);
		// The expected pixel is 255 minus each channel of Editor.LEFT (200, 100, 50), and the
		// background still has no bitmap afterwards.
		assertEquals(Color.rgb(55, 155, 205), Editor.bitmap(editor.findViewById(R.id.imgView)).getPixel(0, 0));
		assertNull(Editor.bitmap(background));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryPickIsCroppedIntoTheBackground() throws Exception {
		BackgroundActivity editor = Editor.open();
		editor.findViewById(R.id.imgBack).performClick();
		Editor.tapRow(editor.findViewById(R.id.horlist1), 1);
		Intent gallery = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals("image/*", gallery.getType());

		// black | red | blue | black: the centred square is red | blue
		Bitmap picked = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 200; y++)
				picked.setPixel(x, y, x < 100 || x >= 300 ? Color.BLACK : x < 200 ? Color.RED : Color.BLUE);
		File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		Intent cropping = shadowOf(editor).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), cropping.getComponent().getClassName());
		assertTrue(cropping.getBooleanExtra("scale", false));
		// An aspect of 2:2 asks for a square crop, which the 1080 by 1080 output matches.
		assertEquals(2, cropping.getIntExtra("aspectX", 0));
		assertEquals(2, cropping.getIntExtra("aspectY", 0));
		assertEquals(1080, cropping.getIntExtra("outputX", 0));
		assertEquals(1080, cropping.getIntExtra("outputY", 0));
		// Creating the crop activity is enough for it to set its result, which is then handed back
		// to the editor.
		CropImage crop = Robolectric.buildActivity(CropImage.class, cropping).create().get();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		shadowOf(editor).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

		Bitmap shown = Editor.bitmap(editor.findViewById(R.id.imgView1));
		// A few pixels in from each side at mid-height lie in the red and blue halves of the
		// cropped square.
		assertColour(Color.RED, shown.getPixel(2, shown.getHeight() / 2));
		assertColour(Color.BLUE, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2));

		((SeekBar) editor.findViewById(R.id.skBright)).setProgress(40);
		// The photo layer is separate from the background: Editor.LEFT plus 40 gives (240, 140,
		// 90).
		assertEquals(Color.rgb(240, 140, 90), Editor.bitmap(editor.findViewById(R.id.imgView)).getPixel(0, 0));
	}

	/** JPEG keeps colours only roughly. */
	private static void assertColour(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 40);
		assertEquals(Color.green(expected), Color.green(actual), 40);
		assertEquals(Color.blue(expected), Color.blue(actual), 40);
	}
}
