/*
 * Stand-in for the plugin app object that the note app (the host, not rebuilt here) hands to the
 * plugin library: it keeps the plugin's identity, its life state and its element cache, and passes
 * plugin events back to JS through the module that links itself here.
 */
package com.gartelix.supernote.host;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.gartelix.supernote.plugincommon.data.common.trail.Element;
import com.gartelix.supernote.pluginlib.core.PluginAppAPI;
import com.gartelix.supernote.pluginlib.core.state.PluginState;
import com.gartelix.supernote.pluginlib.modules.PluginModule;
import com.gartelix.supernote.pluginlib.utils.DataCacheUtils;

import java.util.Collections;
import java.util.List;

public class PluginApp extends PluginAppAPI {
    private final String id;
    private final String path;
    private final DataCacheUtils cache = new DataCacheUtils();
    private String name;
    private PluginState state = PluginState.CREATED;
    private PluginModule module;
    private Object layersJson;
    private boolean loading;
    public boolean viewShown;

    public PluginApp(String id, String path) {
        this.id = id;
        this.path = path;
        this.name = id;
    }

    @Override public PluginState getState() { return state; }
    @Override public void reportSdkVersion(String reactNativeVersion) { }
    @Override public void onMounted() { state = PluginState.MOUNTED; }
    @Override public void onStop() { state = PluginState.STOPPED; }
    @Override public void onPluginLifeState(int state) { }
    @Override public String getPluginID() { return id; }
    @Override public String getPluginPath() { return path; }
    @Override public void setName(String pluginName) { name = pluginName; }
    @Override public String getName() { return name; }
    @Override public void setPluginModule(PluginModule pluginModule) { module = pluginModule; }
    @Override public void registerConfigButtonRes() { }
    @Override public void setLayersJson(String payloadJsonStr) { layersJson = payloadJsonStr; }
    @Override public Object getLayersJson() { return layersJson; }
    @Override public List<Element> readElementFromFile(String strPath) { return Collections.emptyList(); }
    @Override public WritableArray readElementArrayFromFile(String strPath) { return Arguments.createArray(); }
    @Override public void showPluginView() { viewShown = true; }
    @Override public void closePluginView() { viewShown = false; }
    @Override public void invalidatePluginView() { }

    /** The host answers a plugin event by sending it back to JS under "pluginEvent". */
    @Override
    public void sendPluginEvent(int actionType, ReadableMap readableMap) {
        if (module == null) return;
        WritableMap event = Arguments.createMap();
        event.putInt("actionType", actionType);
        event.putMap("data", readableMap);
        module.sendData2RN("pluginEvent", event);
    }

    @Override public void addTrail(Element trail) { cache.addNewTrail(trail); }

    @Override
    public void removeTrail(String uuid) {
        Element trail = cache.getTrail(uuid);
        if (trail != null) cache.removeTrail(trail);
    }

    @Override public void clearTrailCache() { cache.clearTrailCache(); }
    @Override public boolean checkTrailCache() { return cache.calculateMapMemorySize() > 1024; }
    @Override public Element getTrail(String uuid) { return cache.getTrail(uuid); }

    @Override
    public WritableMap trail2Map(Element trail) {
        WritableMap map = Arguments.createMap();
        map.putString("uuid", trail.getUUID());
        map.putInt("type", trail.getType());
        return map;
    }

    @Override public boolean isLoading() { return loading; }
    @Override public void setIsLoading(boolean isLoading) { loading = isLoading; }
    @Override public boolean isLassoTrail() { return false; }
    @Override public void updateTrailMapMemorySize(long oldTrailSize, long newTrailSize) { cache.updateTrailMapMemorySize(oldTrailSize, newTrailSize); }
    @Override public void stopPlugin() { state = PluginState.STOPPED; }
    @Override public void destroyPlugin() { state = PluginState.DESTROYED; cache.clearTrailCache(); }
}
