/*
 * Keys "icon", "name" and "desc" for a plugin property item.
 */
package com.gartelix.supernote.pluginlib.constant.paramkey;

public class PluginPropertyItemKey {
    public static final String ICON="icon";
    public static final String NAME="name";
    public static final String desc ="desc";
}
