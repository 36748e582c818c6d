// Stand-in for Google's ads SDK (not served here): a plain "Ad" strip in place of a banner; its
// load is reported as InterstitialAd's is.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {

	private final InterstitialAd loader;

	public AdView(Context context) {
		super(context);
		loader = new InterstitialAd(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 224, 130));
		setMinWidth(320);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		loader.setAdListener(listener);
	}

	/**
	 * Loads with no size or unit id set, unlike the SDK, which throws.
	 */
	public void loadAd(AdRequest request) {
		loader.loadAd(request);
	}

	public void destroy() {
		loader.setAdListener(null);
	}
}
