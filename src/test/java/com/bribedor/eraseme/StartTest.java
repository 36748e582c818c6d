/*
 * Drives the app from its launcher entry. After a photo is written through Editor, the launch
 * intent must start SplashActivity. Once SPLASH_TIME has passed, the splash finishes and starts
 * BackgroundActivity, and the editor built from that same intent must show the photo pixel for
 * pixel.
 */
package com.bribedor.eraseme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.common.ais.AdApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheEditorOnThePhoto() throws Exception {
		Bitmap photo = Editor.writePhoto();
		assertTrue(RuntimeEnvironment.getApplication() instanceof AdApplication);
		assertTrue(ImageLoader.getInstance().isInited());

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bribedor.eraseme");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Robolectric's main looper is paused, so its clock is advanced by the splash delay to run
		// the work the splash scheduled for then.
		ShadowLooper.idleMainLooper(SplashActivity.SPLASH_TIME, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BackgroundActivity.class.getName(), next.getComponent().getClassName());

		BackgroundActivity editor = Robolectric.buildActivity(BackgroundActivity.class, next).setup().get();
		assertTrue(Editor.bitmap(editor.findViewById(R.id.imgView)).sameAs(photo));
	}
}
