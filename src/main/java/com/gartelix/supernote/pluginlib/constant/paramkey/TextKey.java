/*
 * Key strings for text styling and text box content, covering font, colour, frame, line spacing,
 * alignment and editability.
 */
package com.gartelix.supernote.pluginlib.constant.paramkey;

public class TextKey {

    /**
     * Every value here equals a TEXT_BOX_* value in TrailKey except textSkewX and textFakeBold,
     * which TrailKey does not have.
     */
    public static final String fontSize = "fontSize";
    public static final String textColor = "textColor";
    public static final String fontPath = "fontPath";
    public static final String textFrameWidth = "textFrameWidth";
    public static final String textFrameWidthType = "textFrameWidthType";
    public static final String textFrameStrokeColor = "textFrameStrokeColor";
    public static final String textFrameFillColor = "textFrameFillColor";
    public static final String textLineHeight = "textLineHeight";
    public static final String textDigestData = "textDigestData";
    public static final String textRect = "textRect";
    public static final String textContentFull = "textContentFull";
    public static final String textFrameStyle = "textFrameStyle";
    public static final String textEditable = "textEditable";
    public static final String textType = "textType";
    public static final String textVertical = "textVertical";
    public static final String textShadowLayer = "textShadowLayer";
    public static final String textSkewX="textSkewX";
    public static final String letterSpacing="letterSpacing";
    /**
     * textBold and textFakeBold are two distinct keys, so one map can carry both at once.
     */
    public static final String textBold="textBold";
    public static final String textFakeBold="textFakeBold";
    /**
     * The value is "textItalics", with a trailing s, unlike the "italic" key used for links in
     * TrailKey.
     */
    public static final String textItalics="textItalics";
    public static final String textAntiAlias="textAntiAlias";
    public static final String textTypeface="textTypeface";
    public static final String textAlign="textAlign";
    public static final String lineSpacingMultiplier="lineSpacingMultiplier";
    public static final String lineSpacingExtra="lineSpacingExtra";

}
