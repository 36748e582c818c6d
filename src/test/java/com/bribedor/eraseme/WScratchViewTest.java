/*
 * Draws a 200x100 WScratchView with a blue overlay into a bitmap after touches along y=50 from
 * x=10 to 150. The test checks which pixels were cleared and the scratched share the view reports.
 * laidOut measures the view and lays it out first, so it has a size before any touch or draw.
 */
package com.bribedor.eraseme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Canvas drawing write real pixels, which the colour checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WScratchViewTest {

	private static WScratchView laidOut() {
		WScratchView view = new WScratchView(RuntimeEnvironment.getApplication(), null);
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 100);
		view.setOverlayColor(Color.BLUE);
		view.setRevealSize(20);
		return view;
	}

	private static void drag(View view) {
		view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_DOWN, 10, 50));
		view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, 100, 50));
		view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_UP, 150, 50));
	}

	private static Bitmap drawn(View view) {
		Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	@Test
	public void aDragClearsTheOverlayAlongItsPath() {
		WScratchView view = laidOut();
		final float[] reported = { -1 };
		view.setOnScratchCallback(new WScratchView.OnScratchCallback() {
			public void onScratch(float percentage) {
				reported[0] = percentage;
			}
		});
		drag(view);
		Bitmap shot = drawn(view);
		// (80, 50) lies on the path, while (80, 10) is 40 px off it and (190, 50) is 40 px past
		// its end, well beyond the reveal size of 20.
		assertEquals(0, Color.alpha(shot.getPixel(80, 50)));
		assertEquals(Color.BLUE, shot.getPixel(80, 10));
		assertEquals(Color.BLUE, shot.getPixel(190, 50));
		assertTrue(reported[0] > 0 && reported[0] < 100);
		// The callback receives a percentage, and getScratchedRatio returns the same amount as a
		// fraction.
		assertEquals(reported[0] / 100, view.getScratchedRatio(), 0.001);

		view.resetView();
		assertEquals(0, view.getScratchedRatio(), 0);
	}

	@Test
	public void scratchRules() {
		WScratchView view = laidOut();
		view.setScratchable(false);
		drag(view);
		assertEquals(0, view.getScratchedRatio(), 0);

		view.setScratchAll(true);
		assertEquals(1, view.getScratchedRatio(), 0);
		assertEquals(1, view.getScratchedRatio(4), 0);

		Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		view.setScratchBitmap(red);
		// The 10x10 bitmap shows at the centre of the 200x100 view, so it is not drawn just once
		// at its own size.
		assertEquals(Color.RED, drawn(view).getPixel(100, 50));
	}
}
