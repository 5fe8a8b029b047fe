/*
 * Declares the abstract bridge module "NativeUIUtils" with two dialog calls that a subclass
 * implements.
 */
package com.gartelix.supernote.pluginlib;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeUIUtilsSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Name used by getName for the JavaScript lookup.
   */
  public static final String NAME = "NativeUIUtils";

  public NativeUIUtilsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  // Exported methods
  @ReactMethod
  public abstract void showErrorTipDialog(String message);

  /**
   * Unlike showErrorTipDialog, this takes a Promise, so JavaScript can await a result; cancelable
   * arrives as a plain boolean.
   */
  @ReactMethod
  public abstract void showGartelixDialog(String title, String message, String buttonText, boolean cancelable, Promise promise);
}
