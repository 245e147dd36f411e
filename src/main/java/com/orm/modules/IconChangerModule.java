/*
 * Exposes icon switching to JavaScript as the "IconChanger" module and hands the work to
 * IconChanger. It uses an activity kept in a static field, which the hosting activity must
 * register first.
 */
package com.orm.modules;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.orm.wickes.classes.IconChanger;

public class IconChangerModule extends ReactContextBaseJavaModule {
  /**
   * Shared by all module instances; it stays null until setTargetActivity runs, which
   * MainReactActivity does in onCreate.
   */
  private static ReactActivity targetActivity = null;

  private final IconChanger iconChanger;

  public IconChangerModule(ReactApplicationContext context) {
    super(context);
    iconChanger = new IconChanger(context.getApplicationContext());
  }

  public static void setTargetActivity(ReactActivity targetActivity) {
      IconChangerModule.targetActivity = targetActivity;
  }
  @ReactMethod
  public void setIcon(String iconId) {
    iconChanger.changeIcon(targetActivity, iconId);
  }

  @ReactMethod
  public void getCurrentIconId(Callback callback) {
    // Passes the enabled alias suffix, such as ".tpopride", or null when none is explicitly
    // enabled.
    callback.invoke(iconChanger.getCurrentlyEnabledAliasClass(targetActivity));
  }

  @Override
  public String getName() {
    return "IconChanger";
  }
}
