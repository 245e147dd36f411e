/*
 * Tests the IconChanger module under Robolectric with a running MainReactActivity. setIcon must
 * leave exactly one launcher alias enabled in the package manager, and getCurrentIconId must
 * report that alias. Choosing an icon shows an alert dialog that is still the latest one after the
 * activity is recreated. An unknown name falls back to the primary alias.
 */
package com.orm.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;
import com.orm.wickesdiy.MainReactActivity;
import com.orm.wickesdiy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IconChangerModuleTest {
  /**
   * Every alias checked; each one is appended to the package name to form a component class name.
   */
  private static final String[] ALIASES = {".Primary", ".tpopride", ".tpoyoungminds", ".diypride", ".diyoungminds"};
  private IconChangerModule iconChanger;
  /**
   * A one-element array lets the callback lambda store a result. It keeps the previous value if
   * the callback does not run.
   */
  private final Object[] current = new Object[1];
  private ActivityController<MainReactActivity> activity;

  @Before
  public void setUp() {
    SoLoader.setInTestMode();
    // setup() drives the activity through create, start and resume before the module is made.
    activity = Robolectric.buildActivity(MainReactActivity.class).setup();
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    for (NativeModule module : new ModulesPackage().createNativeModules(context)) {
      if (module.getName().equals("IconChanger")) {
        iconChanger = (IconChangerModule) module;
      }
    }
  }

  private String currentIconId() {
    // Reads current[0] right after the call, so this relies on the callback running before
    // getCurrentIconId returns.
    iconChanger.getCurrentIconId(args -> current[0] = args[0]);
    return (String) current[0];
  }

  private void assertOnlyEnabled(String alias) {
    PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    for (String each : ALIASES) {
      // Checks every alias, so an alias left enabled by an earlier switch also fails the test.
      int state = packageManager.getComponentEnabledSetting(new ComponentName("com.orm.wickesdiy", "com.orm.wickesdiy" + each));
      assertEquals(each, each.equals(alias) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state);
    }
    assertEquals(alias, currentIconId());
  }

  @Test
  public void switchesIconAndReportsIt() {
    // Before any switch, no icon id is reported.
    assertNull(currentIconId());

    iconChanger.setIcon(".diypride");
    // Runs the tasks queued on the main looper before the aliases and dialog are checked.
    ShadowLooper.idleMainLooper();
    assertOnlyEnabled(".diypride");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("You changed app icon for Wickes DIY Pride", shadowOf(dialog).getTitle().toString());
    assertEquals(R.drawable.icon_diypride, shadowOf(dialog).getIconId());
    // After recreation, the latest dialog still carries the same title.
    activity.recreate();
    assertEquals("You changed app icon for Wickes DIY Pride", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

    iconChanger.setIcon(".tpoyoungminds");
    // The second switch disables ".diypride" and enables only the new alias.
    assertOnlyEnabled(".tpoyoungminds");
  }

  @Test
  public void unknownIconFallsBackToPrimary() {
    // A name outside ALIASES is expected to enable ".Primary" and to be reported as the current
    // id.
    iconChanger.setIcon("bogus");
    assertOnlyEnabled(".Primary");
  }
}
