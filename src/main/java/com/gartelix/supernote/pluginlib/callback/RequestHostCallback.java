/*
 * Single-method callback that receives a PluginAPIResponse as the response result.
 */
package com.gartelix.supernote.pluginlib.callback;

import com.gartelix.supernote.plugincommon.response.PluginAPIResponse;

public interface RequestHostCallback {

    /**
     * 响应结果 response result
     * @param res result
     */
    void onResponse(PluginAPIResponse res);

}
