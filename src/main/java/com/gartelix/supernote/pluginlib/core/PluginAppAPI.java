/*
 * Declares what a plugin instance must provide to the React Native bridge: lifecycle hooks, ID,
 * path and name, view control, event forwarding, a UUID-keyed trail cache with memory accounting,
 * and a loading flag. PluginModule receives an instance at construction, links itself with
 * setPluginModule, then forwards JS calls here after casting JS doubles to int.
 */
package com.gartelix.supernote.pluginlib.core;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.gartelix.supernote.plugincommon.data.common.trail.Element;
import com.gartelix.supernote.pluginlib.core.state.PluginState;
import com.gartelix.supernote.pluginlib.modules.PluginModule;

import java.util.List;

public abstract class PluginAppAPI {
    
    public abstract PluginState getState();
    
    public abstract void reportSdkVersion(String reactNativeVersion);
    
    public abstract void onMounted();
    
    public abstract void onStop();
    
    /**
     * PluginModule passes this value as a JS double truncated to int, so 2.9 arrives as 2.
     */
    public abstract void onPluginLifeState(int state);
    
    public abstract String getPluginID();
    
    public abstract String getPluginPath();
    
    public abstract void setName(String pluginName);
    
    public abstract String getName();
    
    /**
     * PluginModule's constructor calls this with itself, but only when the instance is not null.
     */
    public abstract void setPluginModule(PluginModule pluginModule);
    
    public abstract void registerConfigButtonRes();
    
    public abstract void setLayersJson(String payloadJsonStr);
    
    public abstract Object getLayersJson();
    
    public abstract List<Element> readElementFromFile(String strPath);
    
    public abstract WritableArray readElementArrayFromFile(String strPath);
    
    public abstract void showPluginView();
    
    public abstract void closePluginView();
    
    public abstract void invalidatePluginView();
    
    public abstract void sendPluginEvent(int actionType, ReadableMap readableMap);

    public abstract void addTrail(Element trail);

    public abstract void removeTrail(String uuid);

    public abstract void clearTrailCache();

    public abstract boolean checkTrailCache();

    public abstract Element getTrail(String uuid);

    public abstract WritableMap trail2Map(Element trail);

    public abstract boolean isLoading();

    public abstract void setIsLoading(boolean isLoading);

    public abstract boolean isLassoTrail();

    /**
     * Takes the byte sizes before and after a trail change, the same shape as
     * DataCacheUtils.updateTrailMapMemorySize.
     */
    public abstract void updateTrailMapMemorySize(long oldTrailSize, long newTrailSize);
    public abstract void stopPlugin();
    public abstract void destroyPlugin();
}
