/*
 * Tests MainReactActivity under Robolectric. After setup it is resumed and shows the boot splash
 * layout. A notification tap through the push library's helper starts it with the notification
 * bundle. A configuration change is rebroadcast as an "onConfigurationChanged" intent that carries
 * the new configuration.
 */
package com.orm.wickesdiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.dieam.reactnativepushnotification.modules.RNPushNotificationHelper;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainReactActivityTest {
  private ActivityController<MainReactActivity> controller;

  @Before
  public void setUp() {
    SoLoader.setInTestMode();
    // Each test starts from an activity already taken through create, start and resume.
    controller = Robolectric.buildActivity(MainReactActivity.class).setup();
  }

  @Test
  public void startsWithBootSplash() {
    assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    assertNotNull(controller.get().findViewById(com.zoontek.rnbootsplash.R.id.bootsplash_layout_id));
  }

  @Test
  public void notificationTapOpensReactScreen() {
    Application application = RuntimeEnvironment.getApplication();
    Bundle notification = new Bundle();
    notification.putString("message", "Sale on");

    // The library's helper starts an activity for the notification; the assertions require it to
    // be MainReactActivity, with the bundle under the "notification" extra.
    new RNPushNotificationHelper(application).invokeApp(notification);

    Intent started = shadowOf(application).getNextStartedActivity();
    assertEquals(MainReactActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("Sale on", started.getBundleExtra("notification").getString("message"));
  }

  @Test
  public void broadcastsConfigurationChanges() {
    // Copies the current configuration so that only the orientation differs.
    Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

    // Drives onConfigurationChanged on the running activity with the landscape configuration.
    controller.configurationChange(landscape);

    List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // Takes the last broadcast, since earlier ones may have been sent during setup.
    Intent last = broadcasts.get(broadcasts.size() - 1);
    assertEquals("onConfigurationChanged", last.getAction());
    // The configuration travels as a Parcelable extra named "newConfig".
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) last.getParcelableExtra("newConfig")).orientation);
  }
}
