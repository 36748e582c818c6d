/*
 * Sets up app-wide services at startup and loads banner and interstitial ads on demand. onCreate
 * configures the shared image loader and the bug-reporting library once per process. loadAd builds
 * a single banner AdView, whose listener sets isAdLoaded and notifies any registered
 * AdLoadedListener; setAdToLayout then places that view, and destroy releases it so a later loadAd
 * can build a new one. loadInterstitial builds a new interstitial on each call, which shows itself
 * as soon as it loads.
 */
package com.common.ais;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bribedor.eraseme.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.instabug.library.Instabug;
import com.instabug.wrapper.impl.v10.InstabugAnnotationActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdApplication extends Application {

@Override
public void onCreate() {
super.onCreate();
// The image loader must be initialized before any adapter calls displayImage, so this runs first.
initImageLoader(getApplicationContext());
Instabug.initialize(this)
.setAnnotationActivityClass(InstabugAnnotationActivity.class)
.setInvocationEvent(3)
.setShowIntroDialog(true,SplashActivity.class)
.enableEmailField(true, true)
.setEnableOverflowMenuItem(true);
}

public static void  initImageLoader(Context context) {
// Loader threads run two steps below normal priority, and memory keeps one decoded size per image.
// The disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes under MD5-hashed file names, and LIFO
// order loads the most recently requested image first.
ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
.threadPriority(Thread.NORM_PRIORITY - 2)
.denyCacheImageMultipleSizesInMemory()
.diskCacheFileNameGenerator(new Md5FileNameGenerator())
.diskCacheSize(50 * 1024 * 1024) // 50 Mb
.tasksProcessingOrder(QueueProcessingType.LIFO)
.writeDebugLogs() // Remove for release app
.build();
// Initialize ImageLoader with configuration.
ImageLoader.getInstance().init(config);
}


public interface AdLoadedListener {
public void onAdLoaded(boolean isLoaded);
}

private InterstitialAd interstitialAd;
private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
String LOG_TAG;
public AdView adView;
public boolean isAdLoaded;
private String deviceId;
/**
 * Set through setOnAdLoadedListener and null-checked before each use, so registering no listener
 * is allowed.
 */
AdLoadedListener adLoadListener;

public void loadAd() {
LOG_TAG = getPackageName() + "/" + getClass().getSimpleName();
deviceId = getTestDeviceId();
// Both conditions must hold, so a second call made while the first banner is still loading does
// nothing; only destroy resets them.
if (isAdLoaded == false && adView == null) {
adView = new AdView(this); // creating new adView.
adView.setAdSize(AdSize.SMART_BANNER);
adView.setAdUnitId(AD_UNIT_ID);

Log.e("device id", deviceId);
// Initiate a generic request to load it with an ad
AdRequest.Builder adBuilder = new AdRequest.Builder();
adBuilder.addTestDevice(deviceId);
//for test purpose and get the device id for
//test device from log
AdRequest adRequest = adBuilder.build(); // you can customize by using other method in Builder class to suit your own need.

// Perform a test ad request.
adView.loadAd(adRequest);
// On success, marks the banner loaded and passes true to the listener.
adView.setAdListener(new AdListener() {
@Override
public void onAdLoaded() {
super.onAdLoaded();
isAdLoaded = true;
if (adLoadListener != null)
adLoadListener.onAdLoaded(isAdLoaded);

}
});
}
}

public void setOnAdLoadedListener(AdLoadedListener adLoadedListener) {
this.adLoadListener = adLoadedListener;

}

/**
 * Requires adView to be non-null, meaning loadAd has run and destroy has not run since. A view may
 * have only one parent, so it is detached before being added here.
 */
public void setAdToLayout(ViewGroup layout) {
// detach from existing parent
if (adView.getParent() != null)
((ViewGroup) adView.getParent()).removeView(adView);
layout.addView(adView, new LinearLayout.LayoutParams(
LinearLayout.LayoutParams.WRAP_CONTENT,
LinearLayout.LayoutParams.WRAP_CONTENT));

layout.invalidate();
}

/**
 * Each call replaces the previous interstitial reference with a new instance.
 */
public void loadInterstitial() {
LOG_TAG = getPackageName() + "/" + this.getClass().getSimpleName();
deviceId = getTestDeviceId();
// Create the interstitialAd and set the adUnitId.
interstitialAd = new InterstitialAd(this);
interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
interstitialAd.setAdListener(new AdListener() {
@Override
public void onAdLoaded() {
// Shows immediately on load, so the ad appears whenever loading finishes.
Log.d(LOG_TAG, "onAdLoaded");
// Show the interstitial as soon as it is loaded
interstitialAd.show();
}

@Override
public void onAdFailedToLoad(int errorCode) {
// Failures are only logged, with the code translated by getErrorReason.
Log.d(LOG_TAG, String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode)));
}
});

// Create ad request.
AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();
//for test purpose and get the device id for
//test device from log
// Begin loading your interstitialAd.
interstitialAd.loadAd(adRequest);
}

/**
 * Clearing both the flag and the view lets the guard in loadAd pass again.
 */
public void destroy() {
isAdLoaded = false;
if ( adView != null ) {
adView.destroy();
adView = null;
}
}

/**
 * Codes outside the four listed cases yield an empty string.
 */
private String getErrorReason(int errorCode) {
String errorReason = "";
switch (errorCode) {
case AdRequest.ERROR_CODE_INTERNAL_ERROR:
errorReason = "Internal error";
break;
case AdRequest.ERROR_CODE_INVALID_REQUEST:
errorReason = "Invalid request";
break;
case AdRequest.ERROR_CODE_NETWORK_ERROR:
errorReason = "Network Error";
break;
case AdRequest.ERROR_CODE_NO_FILL:
errorReason = "No fill";
break;
}
return errorReason;
}

/**
 * Returns the upper-case MD5 hex of ANDROID_ID only when the named package is installed; otherwise
 * it prints the stack trace and returns an empty string.
 */
private String getTestDeviceId() {
String android_id = Settings.Secure.getString(getContentResolver(),
Settings.Secure.ANDROID_ID);
try {
getPackageManager().getApplicationInfo("com.gameimax.gameimaxStore",
0);
} catch (PackageManager.NameNotFoundException e) {
e.printStackTrace();
return "";
}
return md5(android_id).toUpperCase();
}

/**
 * Masking with 0xFF stops sign extension, so byte -1 becomes "ff" and byte 10 becomes "a", padded
 * to "0a". The 16 digest bytes give 32 hex characters, and an empty string is returned if MD5 is
 * unavailable.
 */
private static final String md5(final String s) {
try {
// Create MD5 Hash
MessageDigest digest = java.security.MessageDigest
.getInstance("MD5");
digest.update(s.getBytes());
byte messageDigest[] = digest.digest();

// Create Hex String
StringBuffer hexString = new StringBuffer();
for (int i = 0; i < messageDigest.length; i++) {
String h = Integer.toHexString(0xFF & messageDigest[i]);
while (h.length() < 2)
h = "0" + h;
hexString.append(h);
}
return hexString.toString();

} catch (NoSuchAlgorithmException e) {
e.printStackTrace();
}
return "";
}



}
