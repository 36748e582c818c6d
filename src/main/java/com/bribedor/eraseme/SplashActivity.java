/*
 * Shows the splash layout, then after a fixed delay on the main thread opens BackgroundActivity
 * and closes itself.
 */
package com.bribedor.eraseme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen: shows the splash layout, then opens the editor and finishes.
 */
public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds before the editor opens.
	 */
	static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// A Handler made on the UI thread posts to that thread's looper, so run() may touch the
		// activity.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this,
						BackgroundActivity.class));
				// Finishing removes the splash from the back stack, so Back from the editor does
				// not return to it.
				finish();
			}
		}, SPLASH_TIME);
	}
}
