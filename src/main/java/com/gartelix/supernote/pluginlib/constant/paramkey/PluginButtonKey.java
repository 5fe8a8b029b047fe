/*
 * String keys that describe a plugin button: its identity, parent, label, icon, colours, edit data
 * types, expand item, show type, region size and description.
 */
package com.gartelix.supernote.pluginlib.constant.paramkey;

public class PluginButtonKey {
    /**
     * The value, not the field name, is the key: pluginButtonType is "type", pluginButtonExpand is
     * "expandMenuItem" and showDataRegionType is "regionType".
     */
    public static final String pluginButtonType = "type";
    public static final String pluginButtonId = "id";
    public static final String pluginButtonParentId = "parentId";
    public static final String pluginButtonName = "name";
    public static final String pluginButtonIcon="icon";
    public static final String pluginButtonEditDataTypes = "editDataTypes";
    public static final String pluginButtonBgColor = "bgColor";
    public static final String pluginButtonColor = "color";
    public static final String pluginButtonExpand="expandMenuItem";
    public static final String pluginButtonShowType="showType";
    public static final String showDataRegionType="regionType";
    public static final String showDataRegionHeight="regionHeight";
    public static final String showDataRegionWidth="regionWidth";
    public static final String pluginButtonDesc="desc";

}
