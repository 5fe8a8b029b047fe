/*
 * Stand-in for the note app that loads this plugin (the host, not rebuilt here): its plugin API
 * works on notes kept in memory, path -> pages -> elements and keywords. Pages count from 0 and an
 * element's number in its page (numInPage) is given on insert. What needs the real note engine
 * (lasso, layers, rendering, stickers, recognition) answers with an error.
 */
package com.gartelix.supernote.host;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SizeF;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.gartelix.supernote.plugincommon.data.common.trail.Element;
import com.gartelix.supernote.plugincommon.error.PluginException;
import com.gartelix.supernote.plugincommon.response.PluginAPIResponse;
import com.gartelix.supernote.pluginlib.api.HostCommonAPI;
import com.gartelix.supernote.pluginlib.callback.PermissionRequestCallback;
import com.gartelix.supernote.pluginlib.callback.RequestHostCallback;
import com.gartelix.supernote.pluginlib.constant.paramkey.TrailKey;
import com.gartelix.supernote.pluginlib.core.PluginAppAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NoteHostAPI extends HostCommonAPI {
    static final int NOT_FOUND = 404;
    static final int UNSUPPORTED = 501;

    /** One page: its elements in order and its keywords. */
    static class Page {
        final List<WritableMap> elements = new ArrayList<>();
        final List<String> keywords = new ArrayList<>();
        int nextNum;
    }

    private final Map<String, List<Page>> notes = new HashMap<>();
    private final Set<String> granted = new HashSet<>();
    private final Map<String, Integer> penUpListeners = new HashMap<>();
    private final DisplayMetrics display;
    private String currentPath;
    private int currentPage;
    private WritableMap lastElement;

    NoteHostAPI(DisplayMetrics display) {
        this.display = display;
    }

    String getCurrentPath() {
        return currentPath;
    }

    private static void unsupported(String name, RequestHostCallback callback) {
        callback.onResponse(PluginAPIResponse.error(UNSUPPORTED, name + " needs the note app; the stand-in host lacks it"));
    }

    /** The page, or null after answering the callback with NOT_FOUND. */
    private Page page(String path, Integer pageNum, RequestHostCallback callback) {
        List<Page> pages = notes.get(path);
        int p = pageNum == null ? currentPage : pageNum;
        if (pages == null || p < 0 || p >= pages.size()) {
            callback.onResponse(PluginAPIResponse.error(NOT_FOUND, "no page " + p + " in " + path));
            return null;
        }
        return pages.get(p);
    }

    private WritableArray insert(Page page, int pageNum, ReadableArray elements) {
        WritableArray nums = Arguments.createArray();
        for (int i = 0; i < elements.size(); i++) {
            WritableMap e = Arguments.createMap();
            e.putAll(elements.getMap(i));
            if (!e.hasKey(TrailKey.UUID)) e.putString(TrailKey.UUID, UUID.randomUUID().toString());
            e.putInt(TrailKey.TRAIL_NUM_IN_PAGE, page.nextNum++);
            e.putInt(TrailKey.PAGE_NUM, pageNum);
            page.elements.add(e);
            lastElement = e;
            nums.pushInt(e.getInt(TrailKey.TRAIL_NUM_IN_PAGE));
        }
        return nums;
    }

    private static boolean delete(Page page, List<Integer> nums) {
        return page.elements.removeIf(e -> nums.contains(e.getInt(TrailKey.TRAIL_NUM_IN_PAGE)));
    }

    private static int modify(Page page, ReadableArray elements) {
        int changed = 0;
        for (int i = 0; i < elements.size(); i++) {
            ReadableMap m = elements.getMap(i);
            for (WritableMap e : page.elements) {
                if (m.hasKey(TrailKey.TRAIL_NUM_IN_PAGE) && e.getInt(TrailKey.TRAIL_NUM_IN_PAGE) == m.getInt(TrailKey.TRAIL_NUM_IN_PAGE)) {
                    e.putAll(m);
                    changed++;
                }
            }
        }
        return changed;
    }

    private static void ok(RequestHostCallback callback, Object result) {
        callback.onResponse(PluginAPIResponse.success(result));
    }

    @Override
    public void createNote(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        String path = params.getString("notePath");
        if (notes.containsKey(path)) {
            callback.onResponse(PluginAPIResponse.error(409, path + " exists"));
            return;
        }
        List<Page> pages = new ArrayList<>();
        pages.add(new Page());
        notes.put(path, pages);
        ok(callback, path);
    }

    @Override
    public void openFile(PluginAppAPI app, String filePath, int time, RequestHostCallback callback) {
        if (!notes.containsKey(filePath)) {
            callback.onResponse(PluginAPIResponse.error(NOT_FOUND, "no note " + filePath));
            return;
        }
        currentPath = filePath;
        currentPage = Math.max(0, Math.min(time, notes.get(filePath).size() - 1));
        ok(callback, true);
    }

    @Override
    public void getCurrentFilePath(PluginAppAPI app, RequestHostCallback callback) {
        ok(callback, currentPath);
    }

    @Override
    public void getCurrentTotalPages(PluginAppAPI app, RequestHostCallback callback) {
        getNoteTotalPageNum(app, currentPath, callback);
    }

    @Override
    public void getCurrentPageNum(PluginAppAPI app, RequestHostCallback callback) {
        ok(callback, (double) currentPage);
    }

    @Override
    public void jumpToPage(PluginAppAPI app, int pageNum, RequestHostCallback callback) {
        if (page(currentPath, pageNum, callback) == null) return;
        currentPage = pageNum;
        ok(callback, true);
    }

    @Override
    public void reloadFile(PluginAppAPI app, RequestHostCallback callback) {
        if (page(currentPath, null, callback) != null) ok(callback, true);
    }

    @Override
    public void saveCurrentNote(PluginAppAPI app, RequestHostCallback callback) {
        if (page(currentPath, null, callback) != null) ok(callback, true);
    }

    @Override
    public void getNoteTotalPageNum(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        List<Page> pages = notes.get(filePath);
        if (pages == null) callback.onResponse(PluginAPIResponse.error(NOT_FOUND, "no note " + filePath));
        else ok(callback, (double) pages.size());
    }

    @Override
    public void insertNotePage(PluginAppAPI app, ReadableMap attr, RequestHostCallback callback) {
        List<Page> pages = notes.get(attr.getString("notePath"));
        int at = attr.hasKey("page") ? attr.getInt("page") : pages == null ? 0 : pages.size();
        if (pages == null || at < 0 || at > pages.size()) {
            callback.onResponse(PluginAPIResponse.error(NOT_FOUND, "can't insert page " + at));
            return;
        }
        pages.add(at, new Page());
        ok(callback, (double) pages.size());
    }

    @Override
    public void removeNotePage(PluginAppAPI app, String filePath, int page, RequestHostCallback callback) {
        Page p = page(filePath, page, callback);
        if (p == null) return;
        if (notes.get(filePath).size() == 1) {
            callback.onResponse(PluginAPIResponse.error(400, "a note keeps at least one page"));
            return;
        }
        notes.get(filePath).remove(p);
        ok(callback, true);
    }

    @Override
    public void insertElements(PluginAppAPI app, String filePath, int page, ReadableArray elements, RequestHostCallback callback) {
        Page p = page(filePath, page, callback);
        if (p != null) ok(callback, insert(p, page, elements));
    }

    @Override
    public void insertPageElements(PluginAppAPI app, ReadableArray elements, int layerId, Integer pageNum, RequestHostCallback callback) {
        insertElements(app, currentPath, pageNum == null ? currentPage : pageNum, elements, callback);
    }

    @Override
    public void getElements(PluginAppAPI app, int st, String data, RequestHostCallback callback) {
        Page p = page(data, st, callback);
        if (p == null) return;
        WritableArray all = Arguments.createArray();
        all.addAll(p.elements);
        ok(callback, all);
    }

    @Override
    public void getElement(PluginAppAPI app, String filePath, int layerId, int elementId, RequestHostCallback callback) {
        Page p = page(filePath, layerId, callback);
        if (p == null) return;
        for (WritableMap e : p.elements) {
            if (e.getInt(TrailKey.TRAIL_NUM_IN_PAGE) == elementId) {
                ok(callback, e);
                return;
            }
        }
        callback.onResponse(PluginAPIResponse.error(NOT_FOUND, "no element " + elementId));
    }

    @Override
    public void getElementCounts(PluginAppAPI app, String filePath, int pageNum, RequestHostCallback callback) {
        Page p = page(filePath, pageNum, callback);
        if (p != null) ok(callback, (double) p.elements.size());
    }

    @Override
    public void getElementNumList(PluginAppAPI app, String filePath, int pageNum, RequestHostCallback callback) {
        Page p = page(filePath, pageNum, callback);
        if (p == null) return;
        WritableArray nums = Arguments.createArray();
        for (WritableMap e : p.elements) nums.pushInt(e.getInt(TrailKey.TRAIL_NUM_IN_PAGE));
        ok(callback, nums);
    }

    @Override
    public void getLastElement(PluginAppAPI app, RequestHostCallback callback) {
        if (lastElement == null) callback.onResponse(PluginAPIResponse.error(NOT_FOUND, "no element yet"));
        else ok(callback, lastElement);
    }

    @Override
    public void deleteElements(PluginAppAPI app, String filePath, int pageNum, List<Integer> elementIdList, RequestHostCallback callback) {
        Page p = page(filePath, pageNum, callback);
        if (p != null) ok(callback, delete(p, elementIdList));
    }

    @Override
    public void deletePageElements(PluginAppAPI app, List<Integer> elementIdList, int layerId, Integer pageNum, RequestHostCallback callback) {
        deleteElements(app, currentPath, pageNum == null ? currentPage : pageNum, elementIdList, callback);
    }

    @Override
    public void modifyElements(PluginAppAPI app, String filePath, int pageNumber, ReadableArray elements, RequestHostCallback callback) {
        Page p = page(filePath, pageNumber, callback);
        if (p != null) ok(callback, (double) modify(p, elements));
    }

    @Override
    public void modifyPageElements(PluginAppAPI app, ReadableArray elements, int layerId, Integer pageNum, RequestHostCallback callback) {
        modifyElements(app, currentPath, pageNum == null ? currentPage : pageNum, elements, callback);
    }

    @Override
    public void replaceElements(PluginAppAPI app, String filePath, int pageNumber, ReadableArray elements, RequestHostCallback callback) {
        Page p = page(filePath, pageNumber, callback);
        if (p == null) return;
        p.elements.clear();
        ok(callback, insert(p, pageNumber, elements));
    }

    @Override
    public void batchUpdatePageElements(PluginAppAPI app, List<Integer> deleteElementsIdList, ReadableArray insertElements, int layerId, Integer pageNum, RequestHostCallback callback) {
        int at = pageNum == null ? currentPage : pageNum;
        Page p = page(currentPath, at, callback);
        if (p == null) return;
        delete(p, deleteElementsIdList);
        ok(callback, insert(p, at, insertElements));
    }

    @Override
    public void insertKeyWord(PluginAppAPI app, String filePath, int pageNum, String keyword, RequestHostCallback callback) {
        Page p = page(filePath, pageNum, callback);
        if (p == null) return;
        p.keywords.add(keyword);
        ok(callback, true);
    }

    @Override
    public void deleteKeyWord(PluginAppAPI app, String keyword, int layerId, int pageNum, RequestHostCallback callback) {
        Page p = page(keyword, pageNum, callback);
        if (p == null) return;
        if (layerId < 0 || layerId >= p.keywords.size()) {
            callback.onResponse(PluginAPIResponse.error(NOT_FOUND, "no keyword " + layerId));
            return;
        }
        p.keywords.remove(layerId);
        ok(callback, true);
    }

    @Override
    public void getKeyWords(PluginAppAPI app, String filePath, List<Integer> pageNums, RequestHostCallback callback) {
        WritableArray all = Arguments.createArray();
        for (int n : pageNums) {
            Page p = page(filePath, n, callback);
            if (p == null) return;
            for (String k : p.keywords) all.pushString(k);
        }
        ok(callback, all);
    }

    @Override
    public int hasPermission(PluginAppAPI app, String permission) throws PluginException {
        if (permission == null) throw new PluginException(400, "no permission named");
        return granted.contains(permission) ? 1 : 0;
    }

    /** The stand-in user grants each request. */
    @Override
    public void requestPermission(PluginAppAPI app, String permissionName, String title, PermissionRequestCallback permissionRequestCallback) {
        granted.add(permissionName);
        permissionRequestCallback.onResult(1);
    }

    @Override
    public void registerPenUpListener(PluginAppAPI app, double distance, String data, int time) throws Throwable {
        penUpListeners.put(distance + "/" + data, time);
    }

    @Override
    public void unregisterPenUpListener(PluginAppAPI app, double distance, String data) throws Throwable {
        if (penUpListeners.remove(distance + "/" + data) == null) throw new PluginException(NOT_FOUND, "no listener " + data);
    }

    @Override
    public int[] getEMRMaxXY() {
        return new int[]{display.widthPixels, display.heightPixels};
    }

    @Override
    public void getCurrentDocText(PluginAppAPI app, int type, RequestHostCallback callback) {
        unsupported("getCurrentDocText", callback);
    }

    @Override
    public void canHandwrite(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("canHandwrite", callback);
    }

    @Override
    public void lassoElements(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("lassoElements", callback);
    }

    @Override
    public void getLassoRect(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLassoRect", callback);
    }

    @Override
    public void resizeLassoRect(PluginAppAPI app, ReadableMap rectMap, Integer isPre, RequestHostCallback callback) {
        unsupported("resizeLassoRect", callback);
    }

    @Override
    public void getLastSelectedText(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLastSelectedText", callback);
    }

    @Override
    public void getPageSize(PluginAppAPI app, String filePath, int pageNum, RequestHostCallback callback) {
        unsupported("getPageSize", callback);
    }

    @Override
    public void generateLassoPreview(PluginAppAPI app, String nonDirectoryPath, RequestHostCallback callback) {
        unsupported("generateLassoPreview", callback);
    }

    @Override
    public void getMarkPages(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        unsupported("getMarkPages", callback);
    }

    @Override
    public void clearMarkElements(PluginAppAPI app, String filePath, int pageNum, RequestHostCallback callback) {
        unsupported("clearMarkElements", callback);
    }

    @Override
    public void generateMarkThumbnails(PluginAppAPI app, String filePath, int pageNum, String picPath, SizeF thumbnailSize, RequestHostCallback callback) {
        unsupported("generateMarkThumbnails", callback);
    }

    @Override
    public void modifyPageElements(PluginAppAPI app, List<Element> elementList, int layerId, int pageNum, RequestHostCallback callback) {
        unsupported("modifyPageElements", callback);
    }

    @Override
    public void insertPageElements(PluginAppAPI app, List<Element> elementList, int layerId, Integer pageNum, RequestHostCallback callback) {
        unsupported("insertPageElements", callback);
    }

    @Override
    public void batchUpdatePageElements(PluginAppAPI app, List<Integer> deleteElementsIdList, List<Element> insertElements, int layerId, Integer pageNum, RequestHostCallback callback) {
        unsupported("batchUpdatePageElements", callback);
    }

    @Override
    public void getLassoElements(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLassoElements", callback);
    }

    @Override
    public void deleteLassoElements(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("deleteLassoElements", callback);
    }

    @Override
    public void flipLassoElements(PluginAppAPI app, int ds, RequestHostCallback callback) {
        unsupported("flipLassoElements", callback);
    }

    @Override
    public void getLassoText(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLassoText", callback);
    }

    @Override
    public void insertText(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("insertText", callback);
    }

    @Override
    public void modifyLassoText(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("modifyLassoText", callback);
    }

    @Override
    public void getLassoGeometries(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLassoGeometries", callback);
    }

    @Override
    public void insertGeometry(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("insertGeometry", callback);
    }

    @Override
    public void modifyLassoGeometry(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("modifyLassoGeometry", callback);
    }

    @Override
    public void getLassoTitles(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLassoTitles", callback);
    }

    @Override
    public void modifyLassoTitle(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("modifyLassoTitle", callback);
    }

    @Override
    public void setLassoTitle(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("setLassoTitle", callback);
    }

    @Override
    public void getLassoLinks(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLassoLinks", callback);
    }

    @Override
    public void modifyLassoLink(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("modifyLassoLink", callback);
    }

    @Override
    public void setLassoStrokeLink(PluginAppAPI app, ReadableMap params, RequestHostCallback callback) {
        unsupported("setLassoStrokeLink", callback);
    }

    @Override
    public void getLassoElementTypeCounts(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getLassoElementTypeCounts", callback);
    }

    @Override
    public void deleteLayers(PluginAppAPI app, String filePath, int page, ReadableArray layers, RequestHostCallback callback) {
        unsupported("deleteLayers", callback);
    }

    @Override
    public void clearLayerElements(PluginAppAPI app, String filePath, int page, int layer, RequestHostCallback callback) {
        unsupported("clearLayerElements", callback);
    }

    @Override
    public void modifyLayers(PluginAppAPI app, String filePath, int page, ReadableArray layers, RequestHostCallback callback) {
        unsupported("modifyLayers", callback);
    }

    @Override
    public void sortLayers(PluginAppAPI app, String filePath, int page, ReadableArray layers, RequestHostCallback callback) {
        unsupported("sortLayers", callback);
    }

    @Override
    public void getLayers(PluginAppAPI app, String filePath, int page, RequestHostCallback callback) {
        unsupported("getLayers", callback);
    }

    @Override
    public void insertLayer(PluginAppAPI app, String filePath, int page, ReadableMap params, RequestHostCallback callback) {
        unsupported("insertLayer", callback);
    }

    @Override
    public void fillRegionByPoint(PluginAppAPI app, ReadableMap point, int layerId, RequestHostCallback callback) {
        unsupported("fillRegionByPoint", callback);
    }

    @Override
    public void recognizeElements(PluginAppAPI app, ReadableArray points, SizeF sizeF, RequestHostCallback callback) {
        unsupported("recognizeElements", callback);
    }

    @Override
    public void getNoteType(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        unsupported("getNoteType", callback);
    }

    @Override
    public void getStickerSize(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        unsupported("getStickerSize", callback);
    }

    @Override
    public void insertSticker(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        unsupported("insertSticker", callback);
    }

    @Override
    public void insertFiveStar(PluginAppAPI app, ReadableArray params, RequestHostCallback callback) {
        unsupported("insertFiveStar", callback);
    }

    @Override
    public void getPathEncryptionStatus(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        unsupported("getPathEncryptionStatus", callback);
    }

    @Override
    public void unlockPathWithPassword(PluginAppAPI app, String filePath, String password, RequestHostCallback callback) {
        unsupported("unlockPathWithPassword", callback);
    }

    @Override
    public void lockPathAccess(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        unsupported("lockPathAccess", callback);
    }

    @Override
    public void generateCurrentDocImage(PluginAppAPI app, int quality, String filePath, SizeF resultSize, int type, RequestHostCallback callback) {
        unsupported("generateCurrentDocImage", callback);
    }

    @Override
    public void convertElement2Sticker(PluginAppAPI app, ReadableMap elementData, RequestHostCallback callback) {
        unsupported("convertElement2Sticker", callback);
    }

    @Override
    public void replaceElements(PluginAppAPI app, String filePath, int pageNumber, List<Element> elements, RequestHostCallback callback) {
        unsupported("replaceElements", callback);
    }

    @Override
    public void generateNotePng(PluginAppAPI app, ReadableMap data, RequestHostCallback callback) {
        unsupported("generateNotePng", callback);
    }

    @Override
    public void insertImage(PluginAppAPI app, String filePath, RequestHostCallback callback) {
        unsupported("insertImage", callback);
    }

    @Override
    public void getTitles(PluginAppAPI app, String pageId, List<Integer> page, RequestHostCallback callback) {
        unsupported("getTitles", callback);
    }

    @Override
    public void setLassoBoxState(PluginAppAPI app, int type, RequestHostCallback callback) {
        unsupported("setLassoBoxState", callback);
    }

    @Override
    public void getPageRotationType(PluginAppAPI app, String filePath, int pageNum, RequestHostCallback callback) {
        unsupported("getPageRotationType", callback);
    }

    @Override
    public void insertTextLink(PluginAppAPI app, ReadableMap textLink, RequestHostCallback callback) {
        unsupported("insertTextLink", callback);
    }

    @Override
    public void generateStickerThumbnail(PluginAppAPI app, String id, String path, ReadableMap rect, RequestHostCallback callback) {
        unsupported("generateStickerThumbnail", callback);
    }

    @Override
    public void getPageDisplaySize(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getPageDisplaySize", callback);
    }

    @Override
    public void getNotePageTemplate(PluginAppAPI app, String templateName, int pageNo, RequestHostCallback callback) {
        unsupported("getNotePageTemplate", callback);
    }

    @Override
    public void getPenInfo(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("getPenInfo", callback);
    }

    @Override
    public void modifyElements(PluginAppAPI app, String filePath, int pageNumber, List<Element> elements, RequestHostCallback callback) {
        unsupported("modifyElements", callback);
    }

    @Override
    public void cancelRecognize(PluginAppAPI app, RequestHostCallback callback) {
        unsupported("cancelRecognize", callback);
    }

    @Override
    public void saveSticker(PluginAppAPI app, String imageUrl, Rect bounds, RequestHostCallback callback) {
        unsupported("saveSticker", callback);
    }

    @Override
    public void getFileMachineType(PluginAppAPI app, String nonDirectoryPath, RequestHostCallback callback) {
        unsupported("getFileMachineType", callback);
    }

    @Override
    public void saveStickerByLasso(PluginAppAPI app, String id, RequestHostCallback callback) {
        unsupported("saveStickerByLasso", callback);
    }

    @Override
    public void searchFiveStars(PluginAppAPI app, String title, RequestHostCallback callback) {
        unsupported("searchFiveStars", callback);
    }

    @Override
    public void insertElements(PluginAppAPI app, String filePath, int page, List<Element> elements, RequestHostCallback callback) {
        unsupported("insertElements", callback);
    }

    @Override
    public void generateLayerPreviewImage(PluginAppAPI app, String filePath, int page, int layer, String toPath, RequestHostCallback callback) {
        unsupported("generateLayerPreviewImage", callback);
    }

    @Override
    public void generateNoteTemplatePng(PluginAppAPI app, String templateName, int pageNo, String toPath, RequestHostCallback callback) {
        unsupported("generateNoteTemplatePng", callback);
    }
}
