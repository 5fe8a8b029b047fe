/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.response;

import com.gartelix.supernote.plugincommon.error.PluginException;

/** The host's answer to one request: a result, or an error. */
public class PluginAPIResponse {
    private final Object result;
    private final PluginException error;

    private PluginAPIResponse(Object result, PluginException error) {
        this.result = result;
        this.error = error;
    }

    public static PluginAPIResponse success(Object result) { return new PluginAPIResponse(result, null); }

    public static PluginAPIResponse error(int code, String message) {
        return new PluginAPIResponse(null, new PluginException(code, message));
    }

    public boolean isSuccess() { return error == null; }
    public Object getResult() { return result; }
    public PluginException getError() { return error; }
}
