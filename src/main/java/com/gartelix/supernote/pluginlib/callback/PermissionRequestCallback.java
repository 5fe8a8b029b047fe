/*
 * Interface for receiving the outcome of a permission request: onResult gets an integer status,
 * and onError gets a PluginException.
 */
package com.gartelix.supernote.pluginlib.callback;

import com.gartelix.supernote.plugincommon.error.PluginException;

/**
 * Callback for a permission request
 * <p>
 * 请求获取权限的回调
 */
public interface PermissionRequestCallback {

    /**
     * Permission request result
     *
     * @param status permission request status
     */
    void onResult(int status);

    void onError(PluginException e);
}
