/*
 * Checks PhotoEffects in two ways: through the editor, where an effect row filters the photo and
 * the background together, and directly on small bitmaps of known colours. The expected channels
 * are worked out from the inputs, and assertPixels also requires the first pixel's alpha of 128 to
 * survive.
 */
package com.bribedor.eraseme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.common.ais.HorizontalListView;
import com.common.ais.PhotoEffects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoEffectsTest {

	private static final int C1 = Color.argb(128, 10, 100, 250), C2 = Color.rgb(200, 50, 0);

	@Test
	public void effectRowsFilterPhotoAndBackground() throws Exception {
		BackgroundActivity editor = Editor.open();
		Bitmap photo = Editor.bitmap(editor.findViewById(R.id.imgView));
		editor.findViewById(R.id.imgEffect).performClick();
		HorizontalListView effects = Editor.tapRow(editor.findViewById(R.id.horlist), 2);
		assertEquals(Color.rgb(55, 155, 205), Editor.bitmap(editor.findViewById(R.id.imgView)).getPixel(0, 0));
		// (217, 89, 101) is 255 minus each channel of (38, 166, 154), the background that row 0
		// gives, so row 2 inverts both images.
		assertEquals(Color.rgb(217, 89, 101), Editor.bitmap(editor.findViewById(R.id.imgView1)).getPixel(0, 0));

		Editor.tapRow(effects, 0);
		assertTrue(Editor.bitmap(editor.findViewById(R.id.imgView)).sameAs(photo));
		assertEquals(Color.rgb(38, 166, 154), Editor.bitmap(editor.findViewById(R.id.imgView1)).getPixel(0, 0));
	}

	@Test
	public void perPixelRules() {
		Bitmap src = Bitmap.createBitmap(new int[] { C1, C2 }, 2, 1, Bitmap.Config.ARGB_8888);
		PhotoEffects pe = new PhotoEffects();
		// Negative is 255 minus each channel; grey 90 is 0.299*10 + 0.587*100 + 0.114*250 = 90.19,
		// cut down.
		assertPixels(pe.convertToNegative(src), 245, 155, 5, 55, 205, 255);
		assertPixels(pe.grayScale(src), 90, 90, 90, 89, 89, 89);
		assertPixels(pe.Sepia(src), 128, 114, 89, 117, 104, 81);
		// Each channel takes its own gamma, 255*(c/255)^(1/g) rounded, so red 10 at gamma 2 gives
		// 50 and blue 250 at gamma 0.5 gives 245.
		assertPixels(PhotoEffects.doGamma(src, 2, 1, 0.5), 50, 100, 245, 226, 50, 0);
		// Each channel is multiplied by its factor and capped at 255, so 100*3 gives 255.
		assertPixels(PhotoEffects.doColorFilter(src, 1.5, 3, 0.5), 15, 255, 125, 255, 150, 0);
		// Toning adds 10 times each factor to the grey value, so grey 90 becomes 100, 110 and 90.
		assertPixels(PhotoEffects.createSepiaToningEffect(src, 10, 1, 2, 0), 100, 110, 90, 99, 109, 89);
		assertPixels(PhotoEffects.decreaseColorDepth(src, 64), 0, 64, 192, 192, 0, 0);
		// The contrast values fit (c-128)*1.5+128 clamped to 0..255, so 100 gives 86 and 250 gives
		// 255.
		assertPixels(PhotoEffects.createContrast(src, 50), 0, 86, 255, 236, 11, 0);
		assertPixels(PhotoEffects.doBrightness(src, -70), 0, 30, 180, 130, 0, 0);
		assertPixels(PhotoEffects.boost(src, 2, 1), 10, 200, 250, 200, 100, 0);
		// Only the channels that cyan has at full strength survive, so red drops to 0.
		assertPixels(PhotoEffects.applyShadingFilter(src, Color.CYAN), 0, 100, 250, 0, 50, 0);
		// None of the filters may change the source bitmap.
		assertEquals(C1, src.getPixel(0, 0));
	}

	@Test
	public void convolutions() {
		int[] flat = new int[16], edge = new int[16];
		for (int i = 0; i < 16; i++) {
			flat[i] = Color.rgb(100, 150, 200);
			edge[i] = i % 4 < 2 ? Color.rgb(100, 100, 100) : Color.rgb(200, 200, 200);
		}
		Bitmap uniform = Bitmap.createBitmap(flat, 4, 4, Bitmap.Config.ARGB_8888);
		// A flat image must come out of the smoothing and sharpening kernels unchanged, and out of
		// emboss and engrave as 128 grey.
		for (Bitmap out : new Bitmap[] { PhotoEffects.applyGaussianBlur(uniform),
				PhotoEffects.smooth(uniform, 1), PhotoEffects.sharpen(uniform, 5),
				PhotoEffects.applyMeanRemoval(uniform) })
			assertTrue(out.sameAs(uniform));
		for (Bitmap out : new Bitmap[] { PhotoEffects.emboss(uniform), PhotoEffects.engrave(uniform) })
			for (int i = 0; i < 16; i++)
				assertEquals(Color.rgb(128, 128, 128), out.getPixel(i % 4, i / 4));

		// Columns 0 and 3 only touch pixels of their own colour, so they keep it; columns 1 and 2
		// border the step and overshoot, clamped to 0 and 255.
		Bitmap sharp = PhotoEffects.sharpen(Bitmap.createBitmap(edge, 4, 4, Bitmap.Config.ARGB_8888), 5);
		for (int y = 0; y < 4; y++) {
			assertEquals(Color.rgb(100, 100, 100), sharp.getPixel(0, y));
			assertEquals(Color.rgb(0, 0, 0), sharp.getPixel(1, y));
			assertEquals(Color.rgb(255, 255, 255), sharp.getPixel(2, y));
			assertEquals(Color.rgb(200, 200, 200), sharp.getPixel(3, y));
		}
	}

	/** Checks the two pixels' channels, and that C1's alpha is kept. */
	private static void assertPixels(Bitmap out, int... rgb) {
		assertEquals(Color.argb(128, rgb[0], rgb[1], rgb[2]), out.getPixel(0, 0));
		assertEquals(Color.rgb(rgb[3], rgb[4], rgb[5]), out.getPixel(1, 0));
	}
}
