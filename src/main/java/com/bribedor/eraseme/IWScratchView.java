package com.bribedor.eraseme;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Contract for a scratch view. The callback type it accepts is nested in WScratchView, so
 * implementations and callers share that type.
 */
public interface IWScratchView {

    public void setScratchable(boolean scratchable);

    public boolean isScratchable();

    public void setOverlayColor(int color);

    public void setRevealSize(int size);
    /**
     *
     * @param antiAlias
     * Disable anti alias to speed up the scratch process
     */
    public void setAntiAlias(boolean antiAlias);

    /**
     *
     * @param drawable
     * Scratch drawable will draw on the scratch image
     */
    public void setScratchDrawable(Drawable drawable);

    public void setScratchAll(boolean scratchAll);
    /**
     *
     * @param bmp
     * Scratch bitmap will draw on the scratch image
     */
    public void setScratchBitmap(Bitmap bmp);

    public void setOnScratchCallback(WScratchView.OnScratchCallback callback);

    public float getScratchedRatio();

    public float getScratchedRatio(int limitRatio);

    public void setBackgroundClickable(boolean clickable);

    public void resetView();
}
