/*
 * Process-wide slot for a host object that reports the current file path directly. getInstance
 * returns null until init runs.
 */
package com.gartelix.supernote.pluginlib.api;

public abstract class HostDataCacheAPI {
    public HostDataCacheAPI() {
    }
    private static HostDataCacheAPI instance;
    public static void init(HostDataCacheAPI hostDataCacheAPI) {
        instance = hostDataCacheAPI;
    }
    public static HostDataCacheAPI getInstance(){
        return instance;
    }

    public abstract String getCurrentFilePath();

}
