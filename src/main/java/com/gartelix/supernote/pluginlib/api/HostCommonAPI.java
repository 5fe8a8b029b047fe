/*
 * Declares the full set of note, page, lasso, layer and file operations that a host must implement
 * for plugins, plus a process-wide slot holding the one implementation. The host subclasses it and
 * calls init, and callers then reach it through getInstance. Nearly every operation takes the
 * calling plugin's PluginAppAPI and reports its outcome through a RequestHostCallback rather than
 * a return value. A caller therefore must not assume the work is finished when the method returns.
 * hasPermission and getEMRMaxXY return their answers directly, and the pen-up listener methods
 * report failure only by throwing.
 */
package com.gartelix.supernote.pluginlib.api;

import android.graphics.Rect;
import android.util.SizeF;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.gartelix.supernote.plugincommon.data.common.trail.Element;
import com.gartelix.supernote.plugincommon.error.PluginException;
import com.gartelix.supernote.pluginlib.callback.PermissionRequestCallback;
import com.gartelix.supernote.pluginlib.callback.RequestHostCallback;
import com.gartelix.supernote.pluginlib.core.PluginAppAPI;

import java.util.List;

public abstract class HostCommonAPI {
    private static final String TAG = "HostCommonAPI";
    public HostCommonAPI() {
    }
    /**
     * Static and unsynchronised: it stays null until init runs, and a later init replaces the
     * earlier implementation for every caller.
     */
    private static HostCommonAPI instance;
    public static void init(HostCommonAPI hostCommonAPI) {
        instance = hostCommonAPI;
    }
    /**
     * Returns null when init has not been called, so callers must either run after the host has
     * set it or check for null.
     */
    public static HostCommonAPI getInstance(){
        return instance;
    }

    /**
     * Each abstract method takes the calling plugin's PluginAppAPI so the host can tell plugins
     * apart. It also takes a non-null callback through which the implementation delivers its
     * result.
     */
    public abstract void getCurrentTotalPages(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void getCurrentPageNum(PluginAppAPI app, @NonNull RequestHostCallback callback);

    /**
     * pageNum is a plain int with no range check here, so any validation belongs to the
     * implementation.
     */
    public abstract void jumpToPage(PluginAppAPI app, int pageNum, @NonNull RequestHostCallback callback);
    public abstract void reloadFile(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void saveCurrentNote(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void getCurrentFilePath(PluginAppAPI app, @NonNull RequestHostCallback callback);

    /**
     * The meaning of the type values is left entirely to the implementation.
     */
    public abstract void getCurrentDocText(PluginAppAPI app,int type,@NonNull RequestHostCallback callback);
    public abstract void canHandwrite(PluginAppAPI app,@NonNull RequestHostCallback callback);

    /**
     * Registration is synchronous and has no callback: it returns normally on success and signals
     * failure by throwing, which callers must catch as Throwable. unregisterPenUpListener takes
     * distance and data but not time, so time cannot take part in matching a listener on removal.
     */
    public abstract void registerPenUpListener(PluginAppAPI app,double distance,String data,int time)throws Throwable;
    public abstract void unregisterPenUpListener(PluginAppAPI app,double distance,String data)throws Throwable;
    public abstract void getLastElement(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void lassoElements(PluginAppAPI app, ReadableMap params, @NonNull RequestHostCallback callback);
    /**
     * st and data are passed through untouched, and their meaning is defined by the
     * implementation.
     */
    public abstract void getElements(PluginAppAPI app, int st, String data, @NonNull RequestHostCallback callback);
    public abstract void getLassoRect(PluginAppAPI app, @NonNull RequestHostCallback callback);
    /**
     * isPre is a boxed Integer and so may be null, unlike the int parameters beside it, and
     * implementations must handle that case.
     */
    public abstract void resizeLassoRect(PluginAppAPI app, ReadableMap rectMap, Integer isPre, @NonNull RequestHostCallback callback);
    public abstract void getLastSelectedText(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void getPageSize(PluginAppAPI app,String filePath, int pageNum, @NonNull RequestHostCallback callback);
    public abstract void generateLassoPreview (PluginAppAPI app,String nonDirectoryPath,@NonNull RequestHostCallback callback);
    public abstract void getMarkPages(PluginAppAPI app,String filePath,@NonNull RequestHostCallback callback);
    public abstract void clearMarkElements(PluginAppAPI app,String filePath,int pageNum,@NonNull RequestHostCallback callback);
    public abstract void generateMarkThumbnails(PluginAppAPI app,String filePath,int pageNum,String picPath,SizeF thumbnailSize,@NonNull RequestHostCallback callback);
    public abstract void getElementCounts(PluginAppAPI app,String filePath,int pageNum,@NonNull RequestHostCallback callback);
    public abstract void getElementNumList(PluginAppAPI app,String filePath,int pageNum,@NonNull RequestHostCallback callback);
    public abstract void getElement(PluginAppAPI app,String filePath,int layerId,int elementId,@NonNull RequestHostCallback callback);
    /**
     * elementIdList, layerId and pageNum together identify the elements. pageNum is again a boxed
     * Integer that may be null.
     */
    public abstract void deletePageElements(PluginAppAPI app,List<Integer> elementIdList,int layerId,Integer pageNum,@NonNull RequestHostCallback callback);
    /**
     * Element-changing operations come in pairs: one takes a ReadableArray straight from the
     * JavaScript side, the other a List<Element> already built on the Java side. A host must
     * implement both.
     */
    public abstract void modifyPageElements(PluginAppAPI app,List<Element> elementList,int layerId,int pageNum,@NonNull RequestHostCallback callback);
    public abstract void modifyPageElements(PluginAppAPI app,ReadableArray elements,int layerId,Integer pageNum,@NonNull RequestHostCallback callback);
    public abstract void insertPageElements(PluginAppAPI app,List<Element> elementList,int layerId,Integer pageNum,@NonNull RequestHostCallback callback);
    public abstract void insertPageElements(PluginAppAPI app,ReadableArray elements,int layerId,Integer pageNum,@NonNull RequestHostCallback callback);

    /**
     * Combines a deletion by id list with an insertion, from either a ReadableArray or a
     * List<Element>, in one request at the given layer and page.
     */
    public abstract void batchUpdatePageElements(PluginAppAPI app,List<Integer> deleteElementsIdList,ReadableArray insertElements,int layerId,Integer pageNum,@NonNull RequestHostCallback callback);
    public abstract void batchUpdatePageElements(PluginAppAPI app,List<Integer> deleteElementsIdList,List<Element> insertElements,int layerId,Integer pageNum,@NonNull RequestHostCallback callback);

    public abstract void getLassoElements(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void deleteLassoElements(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void flipLassoElements(PluginAppAPI app,int ds, @NonNull RequestHostCallback callback);
    public abstract void getLassoText(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void insertText(PluginAppAPI app,ReadableMap params,@NonNull RequestHostCallback callback);
    public abstract void modifyLassoText(PluginAppAPI app,ReadableMap params, @NonNull RequestHostCallback callback);
    public abstract void getLassoGeometries(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void insertGeometry(PluginAppAPI app,ReadableMap params,@NonNull RequestHostCallback callback);
    public abstract void modifyLassoGeometry(PluginAppAPI app,ReadableMap params, @NonNull RequestHostCallback callback);

    public abstract void getLassoTitles(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void modifyLassoTitle(PluginAppAPI app, ReadableMap params, @NonNull RequestHostCallback callback);
    public abstract void setLassoTitle(PluginAppAPI app, ReadableMap params, @NonNull RequestHostCallback callback);
    public abstract void getLassoLinks(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void modifyLassoLink(PluginAppAPI app, ReadableMap params, @NonNull RequestHostCallback callback);
    public abstract void setLassoStrokeLink(PluginAppAPI app,ReadableMap params,@NonNull RequestHostCallback callback);
    public abstract void getLassoElementTypeCounts(PluginAppAPI app, @NonNull RequestHostCallback callback);
    /**
     * Layer operations address a page of a file by path and page number. deleteLayers,
     * modifyLayers and sortLayers receive the layer set as a ReadableArray, while
     * clearLayerElements names a single layer by int.
     */
    public abstract void deleteLayers(PluginAppAPI app,String filePath,int page,ReadableArray layers, @NonNull RequestHostCallback callback);
    public abstract void clearLayerElements(PluginAppAPI app,String filePath,int page,int layer, @NonNull RequestHostCallback callback);
    public abstract void modifyLayers(PluginAppAPI app,String filePath,int page,ReadableArray layers, @NonNull RequestHostCallback callback);
    public abstract void sortLayers(PluginAppAPI app,String filePath,int page,ReadableArray layers, @NonNull RequestHostCallback callback);
    public abstract void getLayers(PluginAppAPI app,String filePath,int page, @NonNull RequestHostCallback callback);
    public abstract void insertLayer(PluginAppAPI app,String filePath,int page,ReadableMap params, @NonNull RequestHostCallback callback);

    /**
     * time is passed to the implementation without interpretation here.
     */
    public abstract void openFile(PluginAppAPI app,String filePath,int time,@NonNull RequestHostCallback callback);
    public abstract void getNoteTotalPageNum(PluginAppAPI app,String filePath, @NonNull RequestHostCallback callback);
    public abstract void fillRegionByPoint(PluginAppAPI app,ReadableMap point,int layerId, @NonNull RequestHostCallback callback);

   public abstract void insertNotePage(PluginAppAPI app,ReadableMap attr,@NonNull RequestHostCallback callback);

   /**
    * points arrive as a ReadableArray and sizeF carries a width and height as floats.
    * cancelRecognize, declared further down, takes only the app and a callback.
    */
   public abstract void recognizeElements(PluginAppAPI app,ReadableArray points, SizeF sizeF, @NonNull RequestHostCallback callback);
   public abstract void getNoteType(PluginAppAPI app,String filePath, @NonNull RequestHostCallback callback);

   public abstract void getStickerSize(PluginAppAPI app,String filePath, @NonNull RequestHostCallback callback);
   public abstract void insertSticker(PluginAppAPI app, String filePath, @NonNull RequestHostCallback callback);

   public abstract void insertKeyWord(PluginAppAPI app, String filePath, int pageNum, String keyword, @NonNull RequestHostCallback callback);
   public abstract void deleteKeyWord(PluginAppAPI app, String keyword,int layerId, int pageNum, @NonNull RequestHostCallback callback);
   public abstract void getKeyWords(PluginAppAPI app, String filePath, List<Integer> pageNums, @NonNull RequestHostCallback callback);

   public abstract void insertFiveStar(PluginAppAPI app,ReadableArray params, @NonNull RequestHostCallback callback);


   public abstract void createNote(PluginAppAPI app,ReadableMap params, @NonNull RequestHostCallback callback);
    public abstract void getPathEncryptionStatus(PluginAppAPI app,String filePath, @NonNull RequestHostCallback callback);
    public abstract void unlockPathWithPassword(PluginAppAPI app,String filePath,String password, @NonNull RequestHostCallback callback);
    public abstract void lockPathAccess(PluginAppAPI app,String filePath, @NonNull RequestHostCallback callback);
    /**
     * Takes the image quality, output path, target size as a SizeF and a type selector, none of
     * which is range-checked here.
     */
    public abstract void generateCurrentDocImage(PluginAppAPI app,int quality,String filePath,SizeF resultSize,int type, @NonNull RequestHostCallback callback);
    public abstract void convertElement2Sticker(PluginAppAPI app,ReadableMap elementData, @NonNull RequestHostCallback callback);
    public abstract void replaceElements(PluginAppAPI app,String filePath,int pageNumber,ReadableArray elements,@NonNull RequestHostCallback callback);
    public abstract void replaceElements(PluginAppAPI app, String filePath, int pageNumber, List<Element> elements, @NonNull RequestHostCallback callback);
    public abstract void generateNotePng(PluginAppAPI app,ReadableMap data, @NonNull RequestHostCallback callback);
    public abstract void insertImage(PluginAppAPI app,String filePath, @NonNull RequestHostCallback callback);
    /**
     * Unlike the callback-based methods, returns its answer directly as an int and may throw
     * PluginException. The int values are defined by the implementation.
     */
    public abstract int hasPermission(PluginAppAPI app,String permission) throws PluginException;
    /**
     * Uses a PermissionRequestCallback instead of a RequestHostCallback, so its result arrives
     * through a different callback type from the other requests.
     */
    public abstract void requestPermission(PluginAppAPI app, String permissionName, String title, @NonNull PermissionRequestCallback permissionRequestCallback);
    /**
     * pageId is a String and page is a list of integers, and both are forwarded unchanged.
     */
    public abstract void getTitles(PluginAppAPI app, String pageId, List<Integer> page, @NonNull RequestHostCallback callback);
    public abstract void setLassoBoxState(PluginAppAPI app,int type, @NonNull RequestHostCallback callback);

    public abstract void getPageRotationType(PluginAppAPI app,String filePath, int pageNum, @NonNull RequestHostCallback callback);

    public abstract void insertTextLink(PluginAppAPI app,ReadableMap textLink, @NonNull RequestHostCallback callback);
    public abstract void deleteElements(PluginAppAPI app,String filePath, int pageNum, List<Integer> elementIdList, @NonNull RequestHostCallback callback);
    public abstract void generateStickerThumbnail(PluginAppAPI app,String id,String path,ReadableMap rect, @NonNull RequestHostCallback callback);
    /**
     * The only method with neither a PluginAppAPI nor a callback: it returns an int array
     * immediately and cannot be told which plugin is asking.
     */
    public abstract int[] getEMRMaxXY();
    public abstract void getPageDisplaySize(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void getNotePageTemplate(PluginAppAPI app, String templateName, int pageNo, @NonNull RequestHostCallback callback);
    public abstract void getPenInfo(PluginAppAPI app, @NonNull RequestHostCallback callback);
    public abstract void modifyElements(PluginAppAPI app, String filePath, int pageNumber, ReadableArray elements, @NonNull RequestHostCallback callback);
    public abstract void modifyElements(PluginAppAPI app, String filePath, int pageNumber, List<Element> elements, @NonNull RequestHostCallback callback);
    public abstract void cancelRecognize(PluginAppAPI app, @NonNull RequestHostCallback callback);
    /**
     * bounds is an android.graphics.Rect, so its coordinates are integers, unlike the float SizeF
     * used elsewhere.
     */
    public abstract void saveSticker(PluginAppAPI app, String imageUrl, Rect bounds, @NonNull RequestHostCallback callback);
    public abstract void getFileMachineType(PluginAppAPI app, String nonDirectoryPath, @NonNull RequestHostCallback callback);
    public abstract void saveStickerByLasso(PluginAppAPI app, String id, @NonNull RequestHostCallback callback);
    public abstract void searchFiveStars(PluginAppAPI app, String title,@NonNull RequestHostCallback callback);
    /**
     * insertElements, modifyElements and replaceElements address a page by file path and page
     * number. The insertPageElements variants instead take a layerId and a nullable pageNum.
     */
    public abstract void insertElements(PluginAppAPI app, String filePath, int page, ReadableArray elements,@NonNull RequestHostCallback callback);
    public abstract void insertElements(PluginAppAPI app, String filePath, int page, List<Element> elements,@NonNull RequestHostCallback callback);
    public abstract void removeNotePage(PluginAppAPI app, String filePath, int page,@NonNull RequestHostCallback callback);
    /**
     * toPath is the destination passed through for the generated image.
     */
    public abstract void generateLayerPreviewImage(PluginAppAPI app, String filePath, int page, int layer, String toPath,@NonNull RequestHostCallback callback);

    /**
     * Like generateLayerPreviewImage, this takes a caller-chosen toPath, but it works from a
     * template name and page number rather than a file.
     */
    public abstract void generateNoteTemplatePng(PluginAppAPI app,String templateName,int pageNo,String toPath,@NonNull RequestHostCallback callback);

}
