/*
 * Adapts React Native's JSExceptionHandler so that subclasses receive every JS exception together
 * with the plugin ID fixed at construction.
 */
package com.gartelix.supernote.pluginlib.error;

import com.facebook.react.bridge.JSExceptionHandler;

/**
 * 封装一层，统一处理
 */
public abstract class PluginJSExceptionHandler implements JSExceptionHandler {
    String pluginID;

    public PluginJSExceptionHandler(String pluginID) {
        this.pluginID = pluginID;
    }

    @Override
    public void handleException(Exception e) {
        handleException(pluginID,e);
    }

    public abstract void handleException(String pluginID,Exception e);
}
