/*
 * Key strings for a trail record: top-level fields such as number, type, status, page and layer,
 * followed by nested groups for titles, pictures, links, strokes and text boxes. Keys are unique
 * only within one group, because several groups reuse the same strings.
 */
package com.gartelix.supernote.pluginlib.constant.paramkey;

public class TrailKey {

    /**
     * TRAIL_NUM is "trailNum", but TRAIL_NUM_IN_PAGE is "numInPage", whose value has no "trail"
     * prefix.
     */
    public static final String TRAIL_NUM = "trailNum";
    public static final String TRAIL_NUM_IN_PAGE = "numInPage";

    public static final String TYPE = "type";
    /**
     * The field is named TRAIL_STATUS, but the string is just "status".
     */
    public static final String TRAIL_STATUS = "status";
    public static final String LINK = "link";
    public static final String TITLE = "title";
    public static final String PICTURE = "picture";
    public static final String STROKE = "stroke";
    public static final String RECOGNIZE_RESULT = "recognizeResult";
    public static final String FILTER_FLAG = "filterFlag";
    public static final String CONTROL_TRAIL_NUMS = "controlTrailNums";
    public static final String PAGE_NUM = "pageNum";
    public static final String FLAG_SPECIAL = "flagSpecial";
    public static final String LAYER_NUM = "layerNum";
    public static final String MAX_X = "maxX";
    public static final String MAX_Y = "maxY";
    public static final String THICKNESS = "thickness";
    public static final String FLAG_PEN_UP = "flagPenUp";
    public static final String TEXT_BOX = "textBox";
    public static final String GEOMETRY = "geometry";
    public static final String FIVE_STAR = "fiveStar";
    public static final String RECT_POINTS = "rectPoints";
    public static final String ANGLES = "angles";
    public static final String CONTOURS_SRC = "contoursSrc";
    public static final String REDRAW_WIDTH = "redrawWidth";
    public static final String REDRAW_HEIGHT = "redrawHeight";
    public static final String FACTOR_RESIZE = "factorResize";
    public static final String EMR_POINT_AXIS = "emrPointAxis";
    public static final String PRE_NUM = "preNum";
    public static final String USER_DATA = "userData";
    public static final String UUID = "uuid";
    public static final String DRAW_VERSION = "drawVersion";
    public static final String SHOW_LASSO_AFTER_INSERT="showLassoAfterInsert";


    /**
     * Title keys are case-sensitive: "X" and "Y" are uppercase while "height" and "width" are
     * lowercase, and the link keys below reuse all four strings.
     */
    public static final String TITLE_X = "X";
    public static final String TITLE_Y = "Y";
    public static final String TITLE_HEIGHT = "height";
    public static final String TITLE_WIDTH = "width";
    public static final String TITLE_PAGE = "page";
    public static final String TITLE_STYLE = "style";

    /**
     * PICTURE_RECT and LINK_RECT are both "rect", so merging a picture map with a link map would
     * let one entry overwrite the other.
     */
    public static final String PICTURE_RECT = "rect";
    public static final String PICTURE_PATH = "picturePath";

    public static final String LINK_RECT = "rect";
    public static final String LINK_X = "X";
    public static final String LINK_Y = "Y";
    public static final String LINK_WIDTH = "width";
    public static final String LINK_HEIGHT = "height";
    /**
     * TITLE_PAGE and LINK_PAGE are both "page", and TITLE_STYLE and LINK_STYLE are both "style".
     */
    public static final String LINK_PAGE = "page";
    public static final String LINK_STYLE = "style";
    public static final String LINK_LINK_TYPE = "linkType";
    public static final String LINK_FULL_TEXT = "fullText";
    public static final String LINK_SHOW_TEXT = "showText";
    public static final String LINK_CATEGORY = "category";
    public static final String LINK_SRC_PAGE = "srcPage";
    public static final String LINK_DEST_FILE_ID = "destFileId";
    public static final String LINK_DEST_PAGE_ID = "destPageId";
    /**
     * LINK_DEST_PAGE_NUM maps to "destPage", not "destPageNum", while LINK_NEW_DEST_PAGE_NUM keeps
     * the suffix as "newDestPageNum".
     */
    public static final String LINK_DEST_PAGE_NUM = "destPage";
    public static final String LINK_NEW_DEST_PAGE_NUM = "newDestPageNum";
    /**
     * The value "destPath" drops the word "file" that appears in the field name.
     */
    public static final String LINK_DEST_FILE_PATH = "destPath";
    public static final String LINK_SRC_PATH = "srcPath";
    public static final String LINK_LINK_INOUT = "linkInout";
    public static final String LINK_LINK_TIMESTAMP = "linkTimestamp";
    /**
     * LINK_FONT_PATH and LINK_FONT_SIZE share the strings "fontPath" and "fontSize" with
     * TEXT_BOX_FONT_PATH, TEXT_BOX_FONT_SIZE and TextKey.
     */
    public static final String LINK_FONT_PATH = "fontPath";
    public static final String LINK_FONT_SIZE = "fontSize";
    /**
     * Each style has two keys, "bold"/"isBold", "italic"/"isItalic" and "anti"/"isAnti", and
     * because the strings differ, both keys of a pair can sit side by side in one map.
     */
    public static final String LINK_BOLD="bold";
    public static final String LINK_ITALIC="italic";
    public static final String LINK_IS_BOLD = "isBold";
    public static final String LINK_IS_ITALIC = "isItalic";
    public static final String LINK_IS_ANTI="isAnti";
    public static final String LINK_ANTI="anti";



    public static final String STROKE_POINTS = "points";
    public static final String STROKE_PRESSURES = "pressures";
    public static final String STROKE_ERASE_LINE_TRAIL_NUMS = "eraseLineTrailNums";
    public static final String STROKE_PEN_TYPE = "penType";
    public static final String STROKE_PEN_COLOR = "penColor";
    public static final String STROKE_MARK_PEN_DIRECTION="markPenDirection";
    public static final String STROKE_FLAG_DRAW = "flagDraw";
    public static final String STROKE_RECOGN_POINTS = "recognPoints";
    public static final String STROKE_REC_MOD = "recMod";

    /**
     * The text box values match TextKey's exactly, so a constant from either class reads the same
     * map entry; TextKey's textSkewX and textFakeBold have no counterpart here.
     */
    public static final String TEXT_BOX_FONT_PATH = "fontPath";
    public static final String TEXT_BOX_TEXT_EDITABLE = "textEditable";
    public static final String TEXT_BOX_FONT_SIZE = "fontSize";
    public static final String TEXT_BOX_TEXT_COLOR = "textColor";
    public static final String TEXT_BOX_TEXT_DIGEST_DATA = "textDigestData";
    public static final String TEXT_BOX_TEXT_FRAME_WIDTH = "textFrameWidth";
    public static final String TEXT_BOX_TEXT_FRAME_WIDTH_TYPE = "textFrameWidthType";
    public static final String TEXT_BOX_TEXT_FRAME_STROKE_COLOR = "textFrameStrokeColor";
    public static final String TEXT_BOX_TEXT_FRAME_FILL_COLOR = "textFrameFillColor";
    public static final String TEXT_BOX_TEXT_LINE_HEIGHT = "textLineHeight";
    public static final String TEXT_BOX_TEXT_RECT = "textRect";
    public static final String TEXT_BOX_TEXT_FRAME_STYLE = "textFrameStyle";
    public static final String TEXT_BOX_TEXT_CONTENT_FULL = "textContentFull";
    public static final String TEXT_BOX_TEXT_TYPE = "textType";
    public static final String TEXT_BOX_TEXT_VERTICAL = "textVertical";
    public static final String TEXT_BOX_TEXT_SHADOW_LAYER = "textShadowLayer";
    /**
     * "textLayer" appears only here and has no TextKey equivalent.
     */
    public static final String TEXT_BOX_TEXT_LAYER = "textLayer";

    public static final String TEXT_BOX_LETTER_SPACING="letterSpacing";
    public static final String TEXT_BOX_TEXT_BOLD="textBold";
    /**
     * "textItalics" here differs from the link group's "italic" and "isItalic".
     */
    public static final String TEXT_BOX_TEXT_ITALICS="textItalics";
    public static final String TEXT_BOX_TEXT_ANTI_ALIAS="textAntiAlias";
    public static final String TEXT_BOX_TEXT_TYPEFACE="textTypeface";
    public static final String TEXT_BOX_TEXT_ALIGN="textAlign";
    /**
     * Both line spacing keys, "lineSpacingMultiplier" and "lineSpacingExtra", have the same values
     * as in TextKey.
     */
    public static final String TEXT_BOX_LINE_SPACING_MULTIPLIER="lineSpacingMultiplier";
    public static final String TEXT_BOX_LINE_SPACING_EXTRA="lineSpacingExtra";
}
