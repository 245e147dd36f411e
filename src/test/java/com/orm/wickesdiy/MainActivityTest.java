/*
 * Tests the launcher activity under Robolectric. Started from a launcher intent, it must lock to
 * portrait and start MainReactActivity as a new task over home. It copies the launch intent's
 * extras across and finishes itself. A launch without extras passes no extras bundle.
 */
package com.orm.wickesdiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Before
  public void setUp() {
    // Lets React Native classes load under the JVM without their native libraries.
    SoLoader.setInTestMode();
  }

  @Test
  public void launcherHandsOverToReactScreenWithExtras() {
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("deepLink", "wickes://product/42").putExtra("notificationId", 7);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainReactActivity.class.getName(), started.getComponent().getClassName());
    // assertEquals on the whole flag value means no other flag may be set.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME, started.getFlags());
    assertEquals("wickes://product/42", started.getStringExtra("deepLink"));
    assertEquals(7, started.getIntExtra("notificationId", 0));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void launchWithoutExtrasPassesNone() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

    // getExtras must be null rather than an empty bundle, so nothing may be put as an extra when
    // the launch carries none.
    assertNull(shadowOf(activity).getNextStartedActivity().getExtras());
  }
}
