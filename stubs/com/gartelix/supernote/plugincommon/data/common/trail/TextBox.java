/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.data.common.trail;

public class TextBox {
    private String fontPath;
    private String textContentFull;
    private String textDigestData;

    public String getFontPath() { return fontPath; }
    public String getTextContentFull() { return textContentFull; }
    public String getTextDigestData() { return textDigestData; }
}
