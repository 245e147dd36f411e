/*
 * Hands React Native this package's two native modules, each built on the given application
 * context, and no view managers.
 */
package com.orm.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Registers the project's JavaScript modules "ITG" and "IconChanger" with React Native. */
public class ModulesPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds new module instances, so every React context gets its own pair; the tests
    // pick them out of this list by getName().
    return Arrays.asList(new ITGModule(reactContext), new IconChangerModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
