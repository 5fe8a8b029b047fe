/*
 * Declares the abstract bridge module exposed to JavaScript as "RTNFileUtils", grouping file
 * operations that mostly take path strings. Every method is asynchronous: results and errors go
 * back only through the Promise argument, which the implementing subclass must resolve or reject
 * once per call. This class fixes only the names and parameter types, and the subclass supplies
 * the behavior.
 */
package com.gartelix.supernote.pluginlib;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeFileUtilsSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Name JavaScript uses to look up this module, returned unchanged by getName.
   */
  public static final String NAME = "RTNFileUtils";

  public NativeFileUtilsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  // Exported methods
  @ReactMethod
  public abstract void copyFile(String srcPath, String destPath, Promise promise);

  @ReactMethod
  public abstract void deleteDir(String path, Promise promise);

  @ReactMethod
  public abstract void deleteFile(String path, Promise promise);

  @ReactMethod
  public abstract void exists(String path, Promise promise);

  @ReactMethod
  public abstract void getExportPath(Promise promise);

  @ReactMethod
  public abstract void getExternalDirPath(Promise promise);

  @ReactMethod
  public abstract void listFiles(String path, Promise promise);

  @ReactMethod
  public abstract void makeDir(String path, Promise promise);

  @ReactMethod
  public abstract void renameToFile(String srcPath, String destPath, Promise promise);

  @ReactMethod
  public abstract void getFileMD5(String path, Promise promise);

  /**
   * Options come as a JS array here rather than as a map, so the subclass reads them by position.
   */
  @ReactMethod
  public abstract void getFileList(ReadableArray options, Promise promise);

  @ReactMethod
  public abstract void getImageList(Promise promise);

  @ReactMethod
  public abstract void getStorageAvailableSpace(Promise promise);

  @ReactMethod
  public abstract void openFilePath(String path, Promise promise);
}
