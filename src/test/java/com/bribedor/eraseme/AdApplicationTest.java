/*
 * Checks the ad and feedback behaviour of the application through the editor. The single banner
 * moves into whichever editor opened last, and destroy followed by loadAd yields a new banner. A
 * loaded interstitial is logged, the logged test device id depends on whether a given package is
 * installed, and the feedback entry sets up its form. Most checks read what the application logged
 * through Robolectric's ShadowLog.
 */
package com.bribedor.eraseme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.ViewGroup;

import com.common.ais.AdApplication;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdApplicationTest {

	/**
	 * With nothing logged under the tag, get(-1) throws and fails the test.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void theBannerMovesToTheEditorOnScreen() throws Exception {
		BackgroundActivity first = Editor.open();
		AdApplication app = (AdApplication) first.getApplication();
		ViewGroup firstAds = first.findViewById(R.id.adlayout);
		assertSame(app.adView, firstAds.getChildAt(0));

		BackgroundActivity second = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
		// The banner is moved into the second editor only once the looper runs what is posted.
		Editor.idle();
		assertSame(app.adView, ((ViewGroup) second.findViewById(R.id.adlayout)).getChildAt(0));
		// The first editor's container is left empty, so the one banner is never attached to two
		// parents.
		assertEquals(0, firstAds.getChildCount());

		AdView old = app.adView;
		app.destroy();
		app.loadAd();
		assertNotNull(app.adView);
		assertNotSame(old, app.adView);
	}

	@Test
	public void theInterstitialIsShownOnceLoaded() throws Exception {
		AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
		app.loadInterstitial();
		Editor.idle();
		assertEquals("onAdLoaded", lastLog("com.bribedor.eraseme/AdApplication"));
	}

	@Test
	public void theTestDeviceIdIsTheHashOfAndroidIdWhenTheStoreIsInstalled() {
		AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
		// A fixed Android id makes the logged value after the package install predictable.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		app.loadAd();
		assertEquals("", lastLog("device id"));

		PackageInfo store = new PackageInfo();
		store.packageName = "com.gameimax.gameimaxStore";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		shadowOf(app.getPackageManager()).installPackage(store);
		// destroy comes first so that loadAd builds the banner again and logs the id a second
		// time.
		app.destroy();
		app.loadAd();
		assertEquals("4032AF8D61035123906E58E067140CC5", lastLog("device id"));
	}

	@Test
	public void feedbackEntryInvokesTheFeedbackProcess() throws Exception {
		BackgroundActivity editor = Editor.open();
		editor.findViewById(R.id.imgMore).performClick();
		editor.findViewById(R.id.btnFeedback).performClick();
		// The feedback button is reached through the settings panel that imgMore opens; the log
		// line records how the email field was set up.
		assertTrue(lastLog("Instabug").contains("email field enabled=true required=true"));
	}
}
