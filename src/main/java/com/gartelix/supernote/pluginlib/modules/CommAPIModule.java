/*
 * The "NativePluginAPI" module: each call is handed on to the HostCommonAPI that the host
 * installed, with JS doubles narrowed to int, and the host's response resolves the promise with its
 * result or rejects it with its error. Element creation and the UUID-keyed element cache are kept
 * by the plugin app itself.
 */
package com.gartelix.supernote.pluginlib.modules;

import android.util.Log;
import android.util.SizeF;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.gartelix.supernote.plugincommon.data.common.trail.Element;
import com.gartelix.supernote.plugincommon.data.common.trail.Stroke;
import com.gartelix.supernote.pluginlib.NativePluginAPISpec;
import com.gartelix.supernote.pluginlib.api.HostCommonAPI;
import com.gartelix.supernote.pluginlib.callback.RequestHostCallback;
import com.gartelix.supernote.pluginlib.constant.paramkey.LayerKey;
import com.gartelix.supernote.pluginlib.core.PluginAppAPI;
import com.gartelix.supernote.pluginlib.utils.MemoryCalculate;
import com.gartelix.supernote.pluginlib.utils.TemplateUtils;
import com.gartelix.supernote.pluginlib.utils.TrailUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * JS reaches these methods under the module name given here. Each promise-taking method either
 * settles locally or hands its promise to call, which settles it from the host's response.
 */
@ReactModule(name = "NativePluginAPI")
public class CommAPIModule extends NativePluginAPISpec {
    private static final String TAG = "CommAPIModule";
    /**
     * May be null. Most host calls pass it on unchecked, while the element-cache methods test it
     * first.
     */
    PluginAppAPI pluginApp;

    public CommAPIModule(ReactApplicationContext reactContext, PluginAppAPI pluginApp) {
        super(reactContext);
        this.pluginApp = pluginApp;
    }

    /** One request to the host, given the host and the callback that settles the promise. */
    private interface HostCall {
        /**
         * Declared to throw Throwable so that any failure while issuing the request is caught in
         * call and turned into a rejection.
         */
        void run(HostCommonAPI host, RequestHostCallback callback) throws Throwable;
    }

    /**
     * Rejects at once when no host is installed. Otherwise the request runs with a callback that
     * maps the host's response onto the promise.
     */
    private void call(Promise promise, HostCall hostCall) {
        HostCommonAPI host = HostCommonAPI.getInstance();
        if (host == null) {
            promise.reject(new Throwable("HostCommonAPI not initialized"));
            return;
        }
        try {
            // The callback may run later, on whatever thread the host answers from, so the promise
            // is settled there and not when run returns.
            hostCall.run(host, res -> {
                if (res.isSuccess()) {
                    promise.resolve(res.getResult());
                } else {
                    promise.reject(res.getError());
                }
            });
        } catch (Throwable t) {
            // Only catches what is thrown while the request is being issued; errors the host
            // reports later arrive through the callback.
            promise.reject(t);
        }
    }

    /** Hands the elements on only when every element map passes TrailUtils.validTrailMap. */
    private void callWithElements(Promise promise, ReadableArray elements, HostCall hostCall) {
        // A null array skips the loop and goes on to the host unchanged. The index in the message
        // counts from zero.
        for (int i = 0; elements != null && i < elements.size(); i++) {
            if (!TrailUtils.validTrailMap(elements.getMap(i))) {
                promise.reject(new Throwable("element " + i + " has an invalid layerNum"));
                return;
            }
        }
        call(promise, hostCall);
    }

    /**
     * Turns a JS number array into Integers. A null array gives an empty list, so the host
     * receives [] instead of null.
     */
    private static List<Integer> ints(ReadableArray array) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) list.add(array.getInt(i));
        return list;
    }

    /**
     * Reads width and height as doubles and narrows them to float. A null map gives a null size.
     */
    private static SizeF size(ReadableMap map) {
        return map == null ? null : new SizeF((float) map.getDouble("width"), (float) map.getDouble("height"));
    }

    /**
     * Falls back to layer 0 when options is null or has no layer id key.
     */
    private static int layerId(ReadableMap options) {
        return options != null && options.hasKey(LayerKey.LAYER_ID) ? options.getInt(LayerKey.LAYER_ID) : 0;
    }

    /**
     * Rejects and returns null when the element is not cached or there is no plugin app. Callers
     * must stop on null, because the promise is already settled.
     */
    private Element cached(String uuid, Promise promise) {
        Element element = pluginApp == null ? null : pluginApp.getTrail(uuid);
        if (element == null) promise.reject(new Throwable("no cached element " + uuid));
        return element;
    }

    @Override
    public void canHandwrite(Promise promise) {
        call(promise, (h, cb) -> h.canHandwrite(pluginApp, cb));
    }

    @Override
    public void cancelRecognize(Promise promise) {
        call(promise, (h, cb) -> h.cancelRecognize(pluginApp, cb));
    }

    @Override
    public void clearLayerElements(String notePath, double page, double layer, Promise promise) {
        // Both page and layer are truncated toward zero by the cast, so 1.9 becomes 1.
        call(promise, (h, cb) -> h.clearLayerElements(pluginApp, notePath, (int) page, (int) layer, cb));
    }

    @Override
    public void clearMarkElements(String notePath, double page, Promise promise) {
        call(promise, (h, cb) -> h.clearMarkElements(pluginApp, notePath, (int) page, cb));
    }

    @Override
    public void convertElement2Sticker(ReadableMap params, Promise promise) {
        call(promise, (h, cb) -> h.convertElement2Sticker(pluginApp, params, cb));
    }

    /** Creates an empty element of the type, caches it by a new UUID and resolves it as a map. */
    @Override
    public void createElement(double type, Promise promise) {
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        // A fresh random UUID is the cache key the JS side later passes to getCacheElement,
        // opElementPointData and recycleElement.
        Element element = new Element(UUID.randomUUID().toString(), (int) type);
        pluginApp.addTrail(element);
        promise.resolve(pluginApp.trail2Map(element));
    }

    @Override
    public void createNote(ReadableMap params, Promise promise) {
        call(promise, (h, cb) -> h.createNote(pluginApp, params, cb));
    }

    @Override
    public void deleteElements(String notePath, double page, ReadableArray numbers, Promise promise) {
        call(promise, (h, cb) -> h.deleteElements(pluginApp, notePath, (int) page, ints(numbers), cb));
    }

    @Override
    public void deleteKeyWord(String notePath, double page, double index, Promise promise) {
        // JS passes page before index, but the host receives index before page, so the order here
        // is swapped on purpose.
        call(promise, (h, cb) -> h.deleteKeyWord(pluginApp, notePath, (int) index, (int) page, cb));
    }

    @Override
    public void deleteLassoElements(Promise promise) {
        call(promise, (h, cb) -> h.deleteLassoElements(pluginApp, cb));
    }

    @Override
    public void deleteLayers(String notePath, double page, ReadableArray layers, Promise promise) {
        call(promise, (h, cb) -> h.deleteLayers(pluginApp, notePath, (int) page, layers, cb));
    }

    @Override
    public void fillRegionByPoint(ReadableMap params, double value, Promise promise) {
        call(promise, (h, cb) -> h.fillRegionByPoint(pluginApp, params, (int) value, cb));
    }

    @Override
    public void flipLassoElements(double type, Promise promise) {
        call(promise, (h, cb) -> h.flipLassoElements(pluginApp, (int) type, cb));
    }

    @Override
    public void generateCurrentDocImage(double page, String pngPath, ReadableMap params, double value, Promise promise) {
        // The params map is reduced to a width/height size before it reaches the host.
        call(promise, (h, cb) -> h.generateCurrentDocImage(pluginApp, (int) page, pngPath, size(params), (int) value, cb));
    }

    @Override
    public void generateLassoPreview(String pngPath, Promise promise) {
        call(promise, (h, cb) -> h.generateLassoPreview(pluginApp, pngPath, cb));
    }

    @Override
    public void generateMarkThumbnails(String path, double page, String pngPath, ReadableMap size, Promise promise) {
        call(promise, (h, cb) -> h.generateMarkThumbnails(pluginApp, path, (int) page, pngPath, size(size), cb));
    }

    @Override
    public void generateNotePng(ReadableMap params, Promise promise) {
        call(promise, (h, cb) -> h.generateNotePng(pluginApp, params, cb));
    }

    @Override
    public void generateNoteTemplatePng(String notePath, double page, String pngPath, Promise promise) {
        call(promise, (h, cb) -> h.generateNoteTemplatePng(pluginApp, notePath, (int) page, pngPath, cb));
    }

    @Override
    public void generateStickerThumbnail(String stickerPath, String pngPath, ReadableMap size, Promise promise) {
        // Unlike generateMarkThumbnails, the size map is passed through as is and not converted to
        // SizeF.
        call(promise, (h, cb) -> h.generateStickerThumbnail(pluginApp, stickerPath, pngPath, size, cb));
    }

    @Override
    public void getCacheElement(String uuid, Promise promise) {
        Element element = cached(uuid, promise);
        // Here pluginApp cannot be null, since cached only returns an element when it is present.
        if (element != null) promise.resolve(pluginApp.trail2Map(element));
    }

    @Override
    public void getCurrentDocText(double page, Promise promise) {
        call(promise, (h, cb) -> h.getCurrentDocText(pluginApp, (int) page, cb));
    }

    @Override
    public void getCurrentFilePath(Promise promise) {
        call(promise, (h, cb) -> h.getCurrentFilePath(pluginApp, cb));
    }

    @Override
    public void getCurrentPageNum(Promise promise) {
        call(promise, (h, cb) -> h.getCurrentPageNum(pluginApp, cb));
    }

    @Override
    public void getCurrentTotalPages(Promise promise) {
        call(promise, (h, cb) -> h.getCurrentTotalPages(pluginApp, cb));
    }

    @Override
    public void getElement(String notePath, double page, double num, Promise promise) {
        call(promise, (h, cb) -> h.getElement(pluginApp, notePath, (int) page, (int) num, cb));
    }

    @Override
    public void getElementCounts(String notePath, double page, Promise promise) {
        call(promise, (h, cb) -> h.getElementCounts(pluginApp, notePath, (int) page, cb));
    }

    @Override
    public void getElementNumList(String notePath, double page, Promise promise) {
        call(promise, (h, cb) -> h.getElementNumList(pluginApp, notePath, (int) page, cb));
    }

    @Override
    public void getElements(double page, String notePath, Promise promise) {
        // This host method takes page before the note path, the reverse of most of the calls
        // above.
        call(promise, (h, cb) -> h.getElements(pluginApp, (int) page, notePath, cb));
    }

    @Override
    public void getFileMachineType(String path, Promise promise) {
        call(promise, (h, cb) -> h.getFileMachineType(pluginApp, path, cb));
    }

    @Override
    public void getKeyWords(String notePath, ReadableArray pages, Promise promise) {
        call(promise, (h, cb) -> h.getKeyWords(pluginApp, notePath, ints(pages), cb));
    }

    @Override
    public void getLassoElementTypeCounts(Promise promise) {
        call(promise, (h, cb) -> h.getLassoElementTypeCounts(pluginApp, cb));
    }

    @Override
    public void getLassoElements(Promise promise) {
        call(promise, (h, cb) -> h.getLassoElements(pluginApp, cb));
    }

    @Override
    public void getLassoGeometries(Promise promise) {
        call(promise, (h, cb) -> h.getLassoGeometries(pluginApp, cb));
    }

    @Override
    public void getLassoLinks(Promise promise) {
        call(promise, (h, cb) -> h.getLassoLinks(pluginApp, cb));
    }

    @Override
    public void getLassoRect(Promise promise) {
        call(promise, (h, cb) -> h.getLassoRect(pluginApp, cb));
    }

    @Override
    public void getLassoText(Promise promise) {
        call(promise, (h, cb) -> h.getLassoText(pluginApp, cb));
    }

    @Override
    public void getLassoTitles(Promise promise) {
        call(promise, (h, cb) -> h.getLassoTitles(pluginApp, cb));
    }

    @Override
    public void getLastElement(Promise promise) {
        call(promise, (h, cb) -> h.getLastElement(pluginApp, cb));
    }

    @Override
    public void getLastSelectedText(Promise promise) {
        call(promise, (h, cb) -> h.getLastSelectedText(pluginApp, cb));
    }

    @Override
    public void getLayers(String notePath, double page, Promise promise) {
        call(promise, (h, cb) -> h.getLayers(pluginApp, notePath, (int) page, cb));
    }

    @Override
    public void getMarkPages(String path, Promise promise) {
        call(promise, (h, cb) -> h.getMarkPages(pluginApp, path, cb));
    }

    @Override
    public void getNotePageTemplate(String notePath, double page, Promise promise) {
        call(promise, (h, cb) -> h.getNotePageTemplate(pluginApp, notePath, (int) page, cb));
    }

    /** The built-in template names, from the library's own table. */
    @Override
    public void getNoteSystemTemplates(Promise promise) {
        WritableArray names = Arguments.createArray();
        // Names are pushed in the order TemplateUtils returns them.
        for (String name : TemplateUtils.getAllTemplateNames()) names.pushString(name);
        promise.resolve(names);
    }

    @Override
    public void getNoteTotalPageNum(String notePath, Promise promise) {
        call(promise, (h, cb) -> h.getNoteTotalPageNum(pluginApp, notePath, cb));
    }

    @Override
    public void getNoteType(String notePath, Promise promise) {
        call(promise, (h, cb) -> h.getNoteType(pluginApp, notePath, cb));
    }

    @Override
    public void getPageDisplaySize(Promise promise) {
        call(promise, (h, cb) -> h.getPageDisplaySize(pluginApp, cb));
    }

    @Override
    public void getPageSize(String path, double page, Promise promise) {
        call(promise, (h, cb) -> h.getPageSize(pluginApp, path, (int) page, cb));
    }

    @Override
    public void getPathEncryptionStatus(String path, Promise promise) {
        call(promise, (h, cb) -> h.getPathEncryptionStatus(pluginApp, path, cb));
    }

    @Override
    public void getPenInfo(Promise promise) {
        call(promise, (h, cb) -> h.getPenInfo(pluginApp, cb));
    }

    @Override
    public void getStickerSize(String stickerPath, Promise promise) {
        call(promise, (h, cb) -> h.getStickerSize(pluginApp, stickerPath, cb));
    }

    @Override
    public void getTitles(String notePath, ReadableArray pages, Promise promise) {
        call(promise, (h, cb) -> h.getTitles(pluginApp, notePath, ints(pages), cb));
    }

    @Override
    public void insertElements(String notePath, double page, ReadableArray elements, Promise promise) {
        // The elements are validated first, so one bad element map rejects the whole insert and
        // nothing reaches the host.
        callWithElements(promise, elements, (h, cb) -> h.insertElements(pluginApp, notePath, (int) page, elements, cb));
    }

    @Override
    public void insertFiveStar(ReadableArray points, Promise promise) {
        call(promise, (h, cb) -> h.insertFiveStar(pluginApp, points, cb));
    }

    @Override
    public void insertGeometry(ReadableMap geometry, Promise promise) {
        call(promise, (h, cb) -> h.insertGeometry(pluginApp, geometry, cb));
    }

    @Override
    public void insertImage(String pngPath, Promise promise) {
        call(promise, (h, cb) -> h.insertImage(pluginApp, pngPath, cb));
    }

    @Override
    public void insertKeyWord(String notePath, double page, String keyword, Promise promise) {
        call(promise, (h, cb) -> h.insertKeyWord(pluginApp, notePath, (int) page, keyword, cb));
    }

    @Override
    public void insertLayer(String notePath, double page, ReadableMap layer, Promise promise) {
        call(promise, (h, cb) -> h.insertLayer(pluginApp, notePath, (int) page, layer, cb));
    }

    @Override
    public void insertNotePage(ReadableMap params, Promise promise) {
        call(promise, (h, cb) -> h.insertNotePage(pluginApp, params, cb));
    }

    @Override
    public void insertSticker(String stickerPath, Promise promise) {
        call(promise, (h, cb) -> h.insertSticker(pluginApp, stickerPath, cb));
    }

    @Override
    public void insertText(ReadableMap text, Promise promise) {
        call(promise, (h, cb) -> h.insertText(pluginApp, text, cb));
    }

    @Override
    public void insertTextLink(ReadableMap textLink, Promise promise) {
        call(promise, (h, cb) -> h.insertTextLink(pluginApp, textLink, cb));
    }

    @Override
    public void jumpToPage(double page, Promise promise) {
        call(promise, (h, cb) -> h.jumpToPage(pluginApp, (int) page, cb));
    }

    @Override
    public void lassoElements(ReadableMap rect, Promise promise) {
        call(promise, (h, cb) -> h.lassoElements(pluginApp, rect, cb));
    }

    @Override
    public void lockPathAccess(String path, Promise promise) {
        call(promise, (h, cb) -> h.lockPathAccess(pluginApp, path, cb));
    }

    @Override
    public void modifyElements(String notePath, double page, ReadableArray elements, Promise promise) {
        callWithElements(promise, elements, (h, cb) -> h.modifyElements(pluginApp, notePath, (int) page, elements, cb));
    }

    @Override
    public void modifyLassoGeometry(ReadableMap geometry, Promise promise) {
        call(promise, (h, cb) -> h.modifyLassoGeometry(pluginApp, geometry, cb));
    }

    @Override
    public void modifyLassoLink(ReadableMap link, Promise promise) {
        call(promise, (h, cb) -> h.modifyLassoLink(pluginApp, link, cb));
    }

    @Override
    public void modifyLassoText(ReadableMap text, Promise promise) {
        call(promise, (h, cb) -> h.modifyLassoText(pluginApp, text, cb));
    }

    @Override
    public void modifyLassoTitle(ReadableMap title, Promise promise) {
        call(promise, (h, cb) -> h.modifyLassoTitle(pluginApp, title, cb));
    }

    @Override
    public void modifyLayers(String notePath, double page, ReadableArray layers, Promise promise) {
        call(promise, (h, cb) -> h.modifyLayers(pluginApp, notePath, (int) page, layers, cb));
    }

    /**
     * Reads (operation 0) or replaces (any other operation) the stroke of a cached element: its
     * points come as x, y pairs in firstList and its pressures in secondList. The cache's memory
     * estimate follows the change.
     */
    @Override
    public void opElementPointData(String uuid, double type, double operation, ReadableArray firstList, ReadableArray secondList, ReadableArray thirdList, Promise promise) {
        Element element = cached(uuid, promise);
        if (element == null) return;
        // The operation is truncated before the test, so 0.5 also counts as a read.
        if ((int) operation == 0) {
            WritableArray points = Arguments.createArray();
            // An element with no stroke reads as an empty array and not as an error.
            float[] xy = element.getStroke() == null ? new float[0] : element.getStroke().getPoints();
            for (float f : xy) points.pushDouble(f);
            promise.resolve(points);
            return;
        }
        // The array length equals firstList's length, so three points come as six numbers, x0 y0
        // x1 y1 x2 y2, with three pressures in secondList.
        float[] points = new float[firstList == null ? 0 : firstList.size()];
        for (int i = 0; i < points.length; i++) points[i] = (float) firstList.getDouble(i);
        short[] pressures = new short[secondList == null ? 0 : secondList.size()];
        for (int i = 0; i < pressures.length; i++) pressures[i] = (short) secondList.getInt(i);
        // The old size has to be measured before setStroke replaces the stroke. The cache total is
        // then moved by the difference between the old and new sizes.
        long oldSize = MemoryCalculate.calculateTrailMemorySize(element);
        element.setStroke(new Stroke(points, pressures));
        pluginApp.updateTrailMapMemorySize(oldSize, MemoryCalculate.calculateTrailMemorySize(element));
        promise.resolve(true);
    }

    @Override
    public void openFile(String path, double page, Promise promise) {
        call(promise, (h, cb) -> h.openFile(pluginApp, path, (int) page, cb));
    }

    @Override
    public void reloadFile(Promise promise) {
        call(promise, (h, cb) -> h.reloadFile(pluginApp, cb));
    }

    @Override
    public void removeNotePage(String notePath, double page, Promise promise) {
        call(promise, (h, cb) -> h.removeNotePage(pluginApp, notePath, (int) page, cb));
    }

    @Override
    public void replaceElements(String notePath, double page, ReadableArray elements, Promise promise) {
        callWithElements(promise, elements, (h, cb) -> h.replaceElements(pluginApp, notePath, (int) page, elements, cb));
    }

    @Override
    public void resizeLassoRect(ReadableMap rect, ReadableMap options, Promise promise) {
        // Left as a boxed null when absent, so the host can tell an omitted flag from 0.
        Integer isPre = options != null && options.hasKey("isPre") ? options.getInt("isPre") : null;
        call(promise, (h, cb) -> h.resizeLassoRect(pluginApp, rect, isPre, cb));
    }

    @Override
    public void saveCurrentNote(Promise promise) {
        call(promise, (h, cb) -> h.saveCurrentNote(pluginApp, cb));
    }

    @Override
    public void saveStickerByLasso(String stickerPath, Promise promise) {
        call(promise, (h, cb) -> h.saveStickerByLasso(pluginApp, stickerPath, cb));
    }

    @Override
    public void searchFiveStars(String notePath, Promise promise) {
        call(promise, (h, cb) -> h.searchFiveStars(pluginApp, notePath, cb));
    }

    @Override
    public void setLassoBoxState(double state, Promise promise) {
        call(promise, (h, cb) -> h.setLassoBoxState(pluginApp, (int) state, cb));
    }

    @Override
    public void setLassoStrokeLink(ReadableMap link, Promise promise) {
        call(promise, (h, cb) -> h.setLassoStrokeLink(pluginApp, link, cb));
    }

    @Override
    public void setLassoTitle(ReadableMap title, Promise promise) {
        call(promise, (h, cb) -> h.setLassoTitle(pluginApp, title, cb));
    }

    @Override
    public void sortLayers(String notePath, double page, ReadableArray layers, Promise promise) {
        call(promise, (h, cb) -> h.sortLayers(pluginApp, notePath, (int) page, layers, cb));
    }

    @Override
    public void unlockPathWithPassword(String path, String password, Promise promise) {
        call(promise, (h, cb) -> h.unlockPathWithPassword(pluginApp, path, password, cb));
    }

    /**
     * There is no promise here; with no plugin app the call does nothing.
     */
    @Override
    public void clearElementCache() {
        if (pluginApp != null) {
            pluginApp.clearTrailCache();
        }
    }

    /** A pen-up listener is keyed by its id and event, so that unregistering finds it. */
    @Override
    public void registerEventListener(double id, String event, double value) {
        // There is no promise to reject, so a missing host is ignored and a host failure is only
        // logged. The value is truncated to int.
        HostCommonAPI host = HostCommonAPI.getInstance();
        try {
            if (host != null) host.registerPenUpListener(pluginApp, id, event, (int) value);
        } catch (Throwable t) {
            Log.w(TAG, "registerEventListener failed: " + t);
        }
    }

    @Override
    public void unregisterEventListener(double id, String event) {
        // Same handling as registering: a missing host does nothing and failures are only logged.
        HostCommonAPI host = HostCommonAPI.getInstance();
        try {
            if (host != null) host.unregisterPenUpListener(pluginApp, id, event);
        } catch (Throwable t) {
            Log.w(TAG, "unregisterEventListener failed: " + t);
        }
    }

    @Override
    public void recycleElement(String uuid) {
        if (pluginApp != null) {
            // Drops the cached element for this UUID, if any; nothing is reported back to JS.
            pluginApp.removeTrail(uuid);
        }
    }

    @Override
    public void recognizeElements(ReadableArray elements, ReadableMap options, Promise promise) {
        // The options map supplies the width and height handed to the host as a SizeF.
        call(promise, (h, cb) -> h.recognizeElements(pluginApp, elements, size(options), cb));
    }

    @Override
    public void generateLayerPreviewImage(String notePath, double page, double layer, String pngPath, Promise promise) {
        call(promise, (h, cb) -> h.generateLayerPreviewImage(pluginApp, notePath, (int) page, (int) layer, pngPath, cb));
    }

    @Override
    public void insertPageElements(ReadableArray elements, double page, ReadableMap options, Promise promise) {
        // Uses the layer id from options, or layer 0 when none is given.
        callWithElements(promise, elements, (h, cb) -> h.insertPageElements(pluginApp, elements, layerId(options), (int) page, cb));
    }

    @Override
    public void deletePageElements(ReadableArray elements, double page, ReadableMap options, Promise promise) {
        // Here the elements are element numbers, so they are converted with ints and not validated
        // as element maps.
        call(promise, (h, cb) -> h.deletePageElements(pluginApp, ints(elements), layerId(options), (int) page, cb));
    }

    @Override
    public void modifyPageElements(ReadableArray elements, double page, ReadableMap options, Promise promise) {
        callWithElements(promise, elements, (h, cb) -> h.modifyPageElements(pluginApp, elements, layerId(options), (int) page, cb));
    }

    @Override
    public void batchUpdatePageElements(ReadableArray firstElements, ReadableArray secondElements, double page, ReadableMap options, Promise promise) {
        // Only secondElements are checked as element maps. firstElements are numbers converted
        // with ints.
        callWithElements(promise, secondElements, (h, cb) -> h.batchUpdatePageElements(pluginApp, ints(firstElements), secondElements, layerId(options), (int) page, cb));
    }
}
