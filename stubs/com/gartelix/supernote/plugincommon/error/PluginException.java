/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.error;

/** An error the host reports to a plugin, with a numeric code. */
public class PluginException extends Exception {
    private final int code;

    public PluginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
