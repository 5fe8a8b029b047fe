/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.data.common.trail;

public class RecognizeResult {
    private String predictName;

    public String get_predict_name() { return predictName; }
}
