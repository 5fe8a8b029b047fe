/*
 * Declares the abstract bridge module "NativePluginAPI" through which JavaScript reads and edits
 * note documents: pages, elements, layers, keywords, titles and lasso selections, plus rendering
 * to PNG files and path locking. Only each method's name and parameter types are fixed here, and a
 * subclass does the work. Most methods end with a Promise that the subclass must settle to answer
 * the call; the few without one give the caller no result or error. JavaScript numbers cross the
 * bridge as double, so page, layer, index and type values arrive as doubles even where whole
 * numbers are meant.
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

public abstract class NativePluginAPISpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * Module name JavaScript uses to find this module; getName returns it, so it must match the name
   * the JS side asks for.
   */
  public static final String NAME = "NativePluginAPI";

  public NativePluginAPISpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  // Exported methods
  @ReactMethod
  public abstract void canHandwrite(Promise promise);

  @ReactMethod
  public abstract void cancelRecognize(Promise promise);

  /**
   * The bridge has no int type, so page and layer arrive as doubles such as 3.0 and must be
   * narrowed by the subclass before use.
   */
  @ReactMethod
  public abstract void clearLayerElements(String notePath, double page, double layer, Promise promise);

  @ReactMethod
  public abstract void clearMarkElements(String notePath, double page, Promise promise);

  @ReactMethod
  public abstract void convertElement2Sticker(ReadableMap params, Promise promise);

  /**
   * The element type is a JS number and so arrives as a double.
   */
  @ReactMethod
  public abstract void createElement(double type, Promise promise);

  @ReactMethod
  public abstract void createNote(ReadableMap params, Promise promise);

  /**
   * numbers is a JS array, so several elements of one page can be named in one call, unlike
   * getElement's single num.
   */
  @ReactMethod
  public abstract void deleteElements(String notePath, double page, ReadableArray numbers, Promise promise);

  @ReactMethod
  public abstract void deleteKeyWord(String notePath, double page, double index, Promise promise);

  @ReactMethod
  public abstract void deleteLassoElements(Promise promise);

  /**
   * layers is likewise an array; deleteLayers, modifyLayers and sortLayers all share the same
   * notePath, page, array shape.
   */
  @ReactMethod
  public abstract void deleteLayers(String notePath, double page, ReadableArray layers, Promise promise);

  @ReactMethod
  public abstract void fillRegionByPoint(ReadableMap params, double value, Promise promise);

  @ReactMethod
  public abstract void flipLassoElements(double type, Promise promise);

  /**
   * Takes no note path, only a page, a PNG output path, a params map and a separate number, all
   * required.
   */
  @ReactMethod
  public abstract void generateCurrentDocImage(double page, String pngPath, ReadableMap params, double value, Promise promise);

  @ReactMethod
  public abstract void generateLassoPreview(String pngPath, Promise promise);

  @ReactMethod
  public abstract void generateMarkThumbnails(String path, double page, String pngPath, ReadableMap size, Promise promise);

  @ReactMethod
  public abstract void generateNotePng(ReadableMap params, Promise promise);

  @ReactMethod
  public abstract void generateNoteTemplatePng(String notePath, double page, String pngPath, Promise promise);

  @ReactMethod
  public abstract void generateStickerThumbnail(String stickerPath, String pngPath, ReadableMap size, Promise promise);

  /**
   * Addresses an element by a uuid string instead of by note path, page and number; recycleElement
   * and opElementPointData use the same key.
   */
  @ReactMethod
  public abstract void getCacheElement(String uuid, Promise promise);

  @ReactMethod
  public abstract void getCurrentDocText(double page, Promise promise);

  @ReactMethod
  public abstract void getCurrentFilePath(Promise promise);

  @ReactMethod
  public abstract void getCurrentPageNum(Promise promise);

  @ReactMethod
  public abstract void getCurrentTotalPages(Promise promise);

  @ReactMethod
  public abstract void getElement(String notePath, double page, double num, Promise promise);

  @ReactMethod
  public abstract void getElementCounts(String notePath, double page, Promise promise);

  @ReactMethod
  public abstract void getElementNumList(String notePath, double page, Promise promise);

  /**
   * Parameter order is page then notePath, reversed from getElement and the other per-page
   * methods, so callers must not swap them.
   */
  @ReactMethod
  public abstract void getElements(double page, String notePath, Promise promise);

  @ReactMethod
  public abstract void getFileMachineType(String path, Promise promise);

  @ReactMethod
  public abstract void getKeyWords(String notePath, ReadableArray pages, Promise promise);

  /**
   * This and the following lasso getters take only a Promise, so nothing about which selection to
   * read is passed in the call.
   */
  @ReactMethod
  public abstract void getLassoElementTypeCounts(Promise promise);

  @ReactMethod
  public abstract void getLassoElements(Promise promise);

  @ReactMethod
  public abstract void getLassoGeometries(Promise promise);

  @ReactMethod
  public abstract void getLassoLinks(Promise promise);

  @ReactMethod
  public abstract void getLassoRect(Promise promise);

  @ReactMethod
  public abstract void getLassoText(Promise promise);

  @ReactMethod
  public abstract void getLassoTitles(Promise promise);

  @ReactMethod
  public abstract void getLastElement(Promise promise);

  @ReactMethod
  public abstract void getLastSelectedText(Promise promise);

  @ReactMethod
  public abstract void getLayers(String notePath, double page, Promise promise);

  @ReactMethod
  public abstract void getMarkPages(String path, Promise promise);

  @ReactMethod
  public abstract void getNotePageTemplate(String notePath, double page, Promise promise);

  @ReactMethod
  public abstract void getNoteSystemTemplates(Promise promise);

  @ReactMethod
  public abstract void getNoteTotalPageNum(String notePath, Promise promise);

  @ReactMethod
  public abstract void getNoteType(String notePath, Promise promise);

  @ReactMethod
  public abstract void getPageDisplaySize(Promise promise);

  @ReactMethod
  public abstract void getPageSize(String path, double page, Promise promise);

  @ReactMethod
  public abstract void getPathEncryptionStatus(String path, Promise promise);

  @ReactMethod
  public abstract void getPenInfo(Promise promise);

  @ReactMethod
  public abstract void getStickerSize(String stickerPath, Promise promise);

  @ReactMethod
  public abstract void getTitles(String notePath, ReadableArray pages, Promise promise);

  @ReactMethod
  public abstract void insertElements(String notePath, double page, ReadableArray elements, Promise promise);

  @ReactMethod
  public abstract void insertFiveStar(@Nullable ReadableArray points, Promise promise);

  @ReactMethod
  public abstract void insertGeometry(ReadableMap geometry, Promise promise);

  @ReactMethod
  public abstract void insertImage(String pngPath, Promise promise);

  @ReactMethod
  public abstract void insertKeyWord(String notePath, double page, String keyword, Promise promise);

  @ReactMethod
  public abstract void insertLayer(String notePath, double page, ReadableMap layer, Promise promise);

  @ReactMethod
  public abstract void insertNotePage(ReadableMap params, Promise promise);

  @ReactMethod
  public abstract void insertSticker(String stickerPath, Promise promise);

  @ReactMethod
  public abstract void insertText(ReadableMap text, Promise promise);

  @ReactMethod
  public abstract void insertTextLink(ReadableMap textLink, Promise promise);

  @ReactMethod
  public abstract void jumpToPage(double page, Promise promise);

  @ReactMethod
  public abstract void lassoElements(ReadableMap rect, Promise promise);

  @ReactMethod
  public abstract void lockPathAccess(String path, Promise promise);

  @ReactMethod
  public abstract void modifyElements(String notePath, double page, ReadableArray elements, Promise promise);

  @ReactMethod
  public abstract void modifyLassoGeometry(ReadableMap geometry, Promise promise);

  @ReactMethod
  public abstract void modifyLassoLink(ReadableMap link, Promise promise);

  @ReactMethod
  public abstract void modifyLassoText(ReadableMap text, Promise promise);

  @ReactMethod
  public abstract void modifyLassoTitle(ReadableMap title, Promise promise);

  @ReactMethod
  public abstract void modifyLayers(String notePath, double page, ReadableArray layers, Promise promise);

  /**
   * Three separate arrays plus a type and an operation code, all required and matched by position,
   * so their order is part of the contract.
   */
  @ReactMethod
  public abstract void opElementPointData(String uuid, double type, double operation, ReadableArray firstList, ReadableArray secondList, ReadableArray thirdList, Promise promise);

  @ReactMethod
  public abstract void openFile(String path, double page, Promise promise);

  @ReactMethod
  public abstract void reloadFile(Promise promise);

  @ReactMethod
  public abstract void removeNotePage(String notePath, double page, Promise promise);

  @ReactMethod
  public abstract void replaceElements(String notePath, double page, ReadableArray elements, Promise promise);

  @ReactMethod
  public abstract void resizeLassoRect(ReadableMap rect, @Nullable ReadableMap options, Promise promise);

  @ReactMethod
  public abstract void saveCurrentNote(Promise promise);

  @ReactMethod
  public abstract void saveStickerByLasso(String stickerPath, Promise promise);

  @ReactMethod
  public abstract void searchFiveStars(String notePath, Promise promise);

  @ReactMethod
  public abstract void setLassoBoxState(double state, Promise promise);

  @ReactMethod
  public abstract void setLassoStrokeLink(ReadableMap link, Promise promise);

  @ReactMethod
  public abstract void setLassoTitle(ReadableMap title, Promise promise);

  @ReactMethod
  public abstract void sortLayers(String notePath, double page, ReadableArray layers, Promise promise);

  /**
   * The password arrives as a plain String argument; success or failure is reported only through
   * the promise.
   */
  @ReactMethod
  public abstract void unlockPathWithPassword(String path, String password, Promise promise);

  /**
   * No Promise here nor in the next three methods, so JavaScript gets no completion signal or
   * error from them.
   */
  @ReactMethod
  public abstract void clearElementCache();

  /**
   * unregisterEventListener takes the same id and event pair but not the value, which is passed
   * only when registering.
   */
  @ReactMethod
  public abstract void registerEventListener(double id, String event, double value);

  @ReactMethod
  public abstract void unregisterEventListener(double id, String event);

  @ReactMethod
  public abstract void recycleElement(String uuid);

  /**
   * elements may be null while options may not.
   */
  @ReactMethod
  public abstract void recognizeElements(@Nullable ReadableArray elements, ReadableMap options, Promise promise);

  @ReactMethod
  public abstract void generateLayerPreviewImage(String notePath, double page, double layer, String pngPath, Promise promise);

  /**
   * Here the array comes first and the page after it, with no note path, unlike insertElements;
   * options may be null.
   */
  @ReactMethod
  public abstract void insertPageElements(ReadableArray elements, double page, @Nullable ReadableMap options, Promise promise);

  @ReactMethod
  public abstract void deletePageElements(ReadableArray elements, double page, @Nullable ReadableMap options, Promise promise);

  @ReactMethod
  public abstract void modifyPageElements(ReadableArray elements, double page, @Nullable ReadableMap options, Promise promise);

  /**
   * Two element arrays in one call, told apart only by position, so the order of firstElements and
   * secondElements matters.
   */
  @ReactMethod
  public abstract void batchUpdatePageElements(ReadableArray firstElements, ReadableArray secondElements, double page, @Nullable ReadableMap options, Promise promise);
}
