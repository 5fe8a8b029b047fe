/*
 * String keys for a layer's id, name, visibility and whether it is the current layer.
 */
package com.gartelix.supernote.pluginlib.constant.paramkey;

public class LayerKey {
    public static final String LAYER_ID = "layerId";
    public static final String LAYER_NAME = "name";
    public static final String LAYER_IS_VISIBLE = "isVisible";
    public static final String LAYER_IS_CURRENT_LAYER = "isCurrentLayer";
}
