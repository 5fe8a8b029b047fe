/*
 * Integer codes 0 to 3 for menu touch events: down, up, long press and click.
 */
package com.gartelix.supernote.pluginlib.constant;

public class PluginMenuEventState {

    public static final int EVENT_DOWN = 0;

    public static final int EVENT_UP = 1;

    public static final int EVENT_LONG_PRESS = 2;

    public static final int EVENT_CLICK = 3;
}
