/*
 * Declares the abstract bridge module "NativePluginManager" that JavaScript calls about the plugin
 * itself: its view, permissions, lifecycle notices, buttons and device queries. A subclass
 * provides the behavior; methods with a Promise answer through it, while those without, such as
 * onStop or sendPluginEvent, send nothing back.
 */
package com.gartelix.supernote.pluginlib;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativePluginManagerSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Name JavaScript uses to look up this module, returned by getName.
   */
  public static final String NAME = "NativePluginManager";

  public NativePluginManagerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  // Exported methods
  @ReactMethod
  public abstract void onPluginLifeState(double state);

  @ReactMethod
  public abstract void showPluginView(Promise promise);

  @ReactMethod
  public abstract void registerConfigButton(Promise promise);

  @ReactMethod
  public abstract void requestPermission(String permission, @Nullable String reason, Promise promise);

  @ReactMethod
  public abstract void hasPermission(String permission, Promise promise);

  @ReactMethod
  public abstract void invalidatePluginView();

  @ReactMethod
  public abstract void getPluginDirPath(Promise promise);

  @ReactMethod
  public abstract void closePluginView(Promise promise);

  @ReactMethod
  public abstract void normalize(String text, Promise promise);

  @ReactMethod
  public abstract void onStop();

  @ReactMethod
  public abstract void modifyButtonRes(ReadableMap res, Promise promise);

  @ReactMethod
  public abstract void reportSdkVersion(String version);

  @ReactMethod
  public abstract void getPluginName(Promise promise);

  @ReactMethod
  public abstract void onMounted();

  @ReactMethod
  public abstract void sendPluginEvent(double type, @Nullable ReadableMap data);

  /**
   * items is an array and options a map, both required; unregisterButtonRes later takes a double
   * id.
   */
  @ReactMethod
  public abstract void registerButtonRes(double type, ReadableArray items, ReadableMap options, Promise promise);

  @ReactMethod
  public abstract void unregisterButtonRes(double id, Promise promise);

  @ReactMethod
  public abstract void getDeviceType(Promise promise);

  @ReactMethod
  public abstract void getOrientation(Promise promise);

  /**
   * A JS boolean crosses the bridge as a Java boolean, unlike numbers, which arrive as double.
   */
  @ReactMethod
  public abstract void setFullAuto(boolean fullAuto);

  @ReactMethod
  public abstract void getButtonState(double id, Promise promise);

  /**
   * Button ids arrive as doubles, the same type unregisterButtonRes and getButtonState take.
   */
  @ReactMethod
  public abstract void setButtonState(double id, boolean state, Promise promise);
}
