/*
 * Makes the application the React Native host. One ReactNativeHost, built with the application
 * object, supplies the package list, the JavaScript entry module and whether developer support is
 * on. getReactNativeHost returns that same instance on every call.
 */
package com.orm.wickesdiy;

import android.app.Application;

import com.dieam.reactnativepushnotification.ReactNativePushNotificationPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.orm.modules.ModulesPackage;
import com.zoontek.rnbootsplash.RNBootSplashPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Developer support follows the build type: on in debug builds, off in release builds.
      return BuildConfig.DEBUG;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // ModulesPackage is what brings this project's own ITG and IconChanger modules into the app.
      return Arrays.asList(
        new MainReactPackage(),
        new RNBootSplashPackage(),
        new ReactNativePushNotificationPackage(),
        new ModulesPackage());
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
