/*
 * Hosts the React Native UI for the "Wickes" component. On creation it registers itself as the
 * activity used by IconChangerModule and starts the boot splash. It also points the push
 * notification helper at this class and configures the Clang library. Configuration changes are
 * sent out again as a broadcast intent so other components can react.
 */
package com.orm.wickesdiy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dieam.reactnativepushnotification.modules.RNPushNotificationHelper;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.orm.modules.IconChangerModule;
import com.zoontek.rnbootsplash.RNBootSplash;

import nl.melvoria.clangnotifications.Clang;

public class MainReactActivity extends ReactActivity {

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new MainActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run before JavaScript calls the icon module, which otherwise works with a null
    // activity.
    IconChangerModule.setTargetActivity(this);
    RNBootSplash.init(R.drawable.bootsplash, this); // <- initialization of the bootsplash
    // Builds the fully qualified class name, for example "com.example.MainReactActivity", so the
    // push notification helper targets this activity.
    RNPushNotificationHelper.targetActivityClassName = getApplicationContext().getPackageName() + ".MainReactActivity";
    Clang.Companion.setUp(getApplicationContext(),
      "https://api.clang.cloud", "YOUR_CLANG_APPLICATION_ID", "YOUR_CLANG_API_KEY");
  }
// Broadcast configuration changes
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      String eventName = "onConfigurationChanged";
      Intent intent = new Intent(eventName);
      // Configuration is Parcelable, so the whole object travels as the "newConfig" extra.
      // Receivers filter on the "onConfigurationChanged" action.
      intent.putExtra("newConfig", newConfig);
      this.sendBroadcast(intent);
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "Wickes";
  }

  public static class MainActivityDelegate extends ReactActivityDelegate {
    public MainActivityDelegate(ReactActivity activity, String mainComponentName) {
      super(activity, mainComponentName);
    }

    @Override
    protected ReactRootView createRootView() {
      ReactRootView reactRootView = new ReactRootView(getContext());
      // Fabric rendering follows the build flag, which is false in this build.
      reactRootView.setIsFabric(BuildConfig.IS_NEW_ARCHITECTURE_ENABLED);
      return reactRootView;
    }
  }
}
