/*
 * Declares the abstract bridge module registered as "FileSelector". A subclass must implement both
 * methods and settle the Promise it is given, since that is the only way a result or error reaches
 * the JavaScript caller.
 */
package com.gartelix.supernote.pluginlib;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeFileSelectorSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Name JavaScript uses to look up this module; getName returns it.
   */
  public static final String NAME = "FileSelector";

  public NativeFileSelectorSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  // Exported methods
  @ReactMethod
  public abstract void selectFile(ReadableMap options, Promise promise);

  @ReactMethod
  public abstract void selectImage(Promise promise);
}
