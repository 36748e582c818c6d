/*
 * Robolectric tests of the editor's horizontal row lists: a tap must store the row's index in a
 * static position field of BackgroundActivity and move the highlight, while a drag must only
 * scroll. Each test opens a fresh editor through Editor and clicks the button that brings its list
 * up before touching it.
 */
package com.bribedor.eraseme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.common.ais.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

	@Test
	public void aTapOnARowPicksItAndMovesTheHighlight() throws Exception {
		BackgroundActivity editor = Editor.open();
		editor.findViewById(R.id.imgBack).performClick();
		Editor.tapRow(editor.findViewById(R.id.horlist1), 3);
		assertEquals(3, BackgroundActivity.position1);
		// Picking a background row also changes imgView1's first pixel, not just position1.
		assertEquals(Color.rgb(255, 183, 77), Editor.bitmap(editor.findViewById(R.id.imgView1)).getPixel(0, 0));

		editor.findViewById(R.id.imgEffect).performClick();
		HorizontalListView effects = Editor.tapRow(editor.findViewById(R.id.horlist), 3);
		assertEquals(3, BackgroundActivity.position);
		assertEquals(42, effects.getChildCount());
		for (int i = 0; i < effects.getChildCount(); i++) {
			ColorDrawable bg = (ColorDrawable) effects.getChildAt(i).getBackground();
			// Only child 3 may carry a white ColorDrawable; the cast also requires every other
			// child's background to be null or a ColorDrawable.
			assertEquals(i == 3, bg != null && bg.getColor() == Color.WHITE);
		}
	}

	@Test
	public void aDragScrollsWithoutPicking() throws Exception {
		BackgroundActivity editor = Editor.open();
		editor.findViewById(R.id.imgEffect).performClick();
		Editor.idle();
		HorizontalListView effects = editor.findViewById(R.id.horlist);
		// The finger moves 150 px left (200 to 50), so the list must scroll past 100 px, and
		// because the finger moved, lifting it must not pick a row.
		effects.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_DOWN, 200, 30));
		effects.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, 100, 30));
		effects.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, 50, 30));
		effects.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_UP, 50, 30));
		Editor.idle();
		assertTrue(effects.getScrollX() > 100);
		assertEquals(0, BackgroundActivity.position);
	}
}
