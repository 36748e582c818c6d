/*
 * Keeps an ARGB bitmap the size of the view, filled with the overlay colour and then the optional
 * drawable, and draws it over what lies beneath. Touch moves draw line segments with a CLEAR
 * paint, which make the touched pixels transparent. After each segment the share of fully
 * transparent pixels goes to the callback as a percentage. The bitmap only exists once
 * onSizeChanged reports a non-zero size. Until then the colour, drawable and scratch-all setters
 * only store their values, and onSizeChanged applies them when it builds the bitmap.
 */
package com.bribedor.eraseme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch view: an overlay drawn over what lies beneath it, cleared along the finger's path.
 */
public class WScratchView extends View implements IWScratchView {

	public interface OnScratchCallback {
		public void onScratch(float percentage);
	}

	private int mOverlayColor = Color.LTGRAY;
	private Drawable mScratchDrawable;
	private boolean mScratchable = true;
	private boolean mScratchAll;
	private boolean mBackgroundClickable;
	private OnScratchCallback mCallback;
	/**
	 * Null until the view has a non-zero size; every method that touches it checks for null first.
	 */
	private Bitmap mOverlay;
	private Canvas mOverlayCanvas;
	private final Paint mErasePaint = new Paint();
	/**
	 * End of the last erased segment, where the next segment starts.
	 */
	private float mLastX, mLastY;

	public WScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// CLEAR sets every pixel the stroke covers to fully transparent, which is what makes the
		// stroke a hole in the overlay.
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		// Round caps and joins put a disc at each segment end, so consecutive segments meet
		// without gaps.
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		mErasePaint.setStrokeWidth(30);
		mErasePaint.setAntiAlias(true);
	}

	@Override
	public void setScratchable(boolean scratchable) {
		mScratchable = scratchable;
	}

	@Override
	public boolean isScratchable() {
		return mScratchable;
	}

	@Override
	public void setOverlayColor(int color) {
		mOverlayColor = color;
		resetView();
	}

	@Override
	public void setRevealSize(int size) {
		mErasePaint.setStrokeWidth(size);
	}

	@Override
	public void setAntiAlias(boolean antiAlias) {
		mErasePaint.setAntiAlias(antiAlias);
	}

	@Override
	public void setScratchDrawable(Drawable drawable) {
		mScratchDrawable = drawable;
		resetView();
	}

	@Override
	public void setScratchAll(boolean scratchAll) {
		mScratchAll = scratchAll;
		// With no bitmap yet only the flag is kept; onSizeChanged re-applies it once the bitmap
		// exists.
		if (scratchAll && mOverlay != null)
			mOverlay.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	@Override
	public void setScratchBitmap(Bitmap bmp) {
		setScratchDrawable(new BitmapDrawable(getResources(), bmp));
	}

	@Override
	public void setOnScratchCallback(OnScratchCallback callback) {
		mCallback = callback;
	}

	@Override
	public float getScratchedRatio() {
		return getScratchedRatio(1);
	}

	/** The cleared share of the overlay, counted on every limitRatio-th pixel each way. */
	@Override
	public float getScratchedRatio(int limitRatio) {
		if (mOverlay == null)
			return 0;
		int w = mOverlay.getWidth(), h = mOverlay.getHeight();
		// Example: limitRatio 2 on a 100 by 100 overlay samples rows and columns 0, 2, ..., 98,
		// counting 2500 of the 10000 pixels.
		int[] px = new int[w * h];
		mOverlay.getPixels(px, 0, w, 0, 0, w, h);
		int cleared = 0, counted = 0;
		for (int y = 0; y < h; y += limitRatio)
			for (int x = 0; x < w; x += limitRatio) {
				counted++;
				// Only alpha 0 counts, so the soft edges left by anti-aliasing are not counted as
				// cleared.
				if (Color.alpha(px[y * w + x]) == 0)
					cleared++;
			}
		return (float) cleared / counted;
	}

	@Override
	public void setBackgroundClickable(boolean clickable) {
		mBackgroundClickable = clickable;
	}

	/** Restores the whole overlay. */
	@Override
	public void resetView() {
		// This clears mScratchAll, which is why onSizeChanged saves the flag before calling here
		// and restores it after.
		mScratchAll = false;
		if (mOverlay == null)
			return;
		mOverlay.eraseColor(mOverlayColor);
		if (mScratchDrawable != null) {
			// The drawable is stretched to the whole overlay and painted over the colour, so the
			// colour shows through its transparent parts.
			mScratchDrawable.setBounds(0, 0, mOverlay.getWidth(), mOverlay.getHeight());
			mScratchDrawable.draw(mOverlayCanvas);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero width or height keeps the old overlay, since Bitmap.createBitmap rejects zero
		// sizes.
		if (w == 0 || h == 0)
			return;
		boolean scratchAll = mScratchAll;
		// Each size change builds a new bitmap, so all earlier scratches are lost.
		mOverlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mOverlayCanvas = new Canvas(mOverlay);
		resetView();
		setScratchAll(scratchAll);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mOverlay != null)
			canvas.drawBitmap(mOverlay, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When nothing can be erased, returning false lets the touch reach the views beneath if
		// the background is clickable; true swallows it.
		if (!mScratchable || mOverlay == null)
			return !mBackgroundClickable;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Each move erases from the previous point to the current one, so a fast swipe still
			// leaves an unbroken path.
			mOverlayCanvas.drawLine(mLastX, mLastY, event.getX(), event.getY(),
					mErasePaint);
			mLastX = event.getX();
			mLastY = event.getY();
			invalidate();
			if (mCallback != null)
				mCallback.onScratch(getScratchedRatio() * 100);
			break;
		}
		return true;
	}
}
