/*
 * Checks that the package's launcher intent names MainActivity and that the activity, taken
 * through create, start and resume with that intent, stays open.
 */
package org.melrifen.casting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void launcherIntentStartsMainActivity() {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher intent is resolved from the app manifest, so this fails if another activity
		// becomes the entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertFalse(main.isFinishing());
	}
}
