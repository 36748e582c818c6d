// Stand-in for Google's ads SDK (not served here): no network; a load is reported on the main
// thread after the current call returns, and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Never fails, unlike the SDK, which may call onAdFailedToLoad.
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public void show() {
	}
}
