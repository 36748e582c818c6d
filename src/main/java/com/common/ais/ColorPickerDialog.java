/*
 * The three sliders hold the only colour state: color() reads them each time a slider moves, to
 * repaint the swatch, and once more when OK is pressed.
 */
package com.common.ais;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog with red, green and blue sliders beside a swatch of the colour they make. OK hands the
 * colour to the listener; cancel hands on nothing.
 */
public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		public void onColorSelected(int color);
	}

	private final View swatch;
	private final SeekBar[] sliders = new SeekBar[3];

	public ColorPickerDialog(Context context, int initialColor,
			final OnColorSelectedListener listener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		// The 120-pixel swatch is child 0, so the red, green and blue sliders are children 1 to 3,
		// the order BackgroundsTest.pick relies on.
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				swatch.setBackgroundColor(color());
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		// The alpha of initialColor is dropped; color() always builds an opaque colour.
		int[] channels = { Color.red(initialColor), Color.green(initialColor),
				Color.blue(initialColor) };
		for (int i = 0; i < 3; i++) {
			sliders[i] = new SeekBar(context);
			// A maximum of 255 makes each slider's progress the channel value itself.
			sliders[i].setMax(255);
			sliders[i].setProgress(channels[i]);
			sliders[i].setOnSeekBarChangeListener(update);
			layout.addView(sliders[i]);
		}
		// The listener was attached after setProgress, so it never painted the swatch; this paints
		// it once.
		swatch.setBackgroundColor(initialColor);
		setView(layout);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onColorSelected(color());
					}
				});
		// A null listener means Cancel only dismisses the dialog.
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
				(DialogInterface.OnClickListener) null);
	}

	private int color() {
		return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(),
				sliders[2].getProgress());
	}
}
