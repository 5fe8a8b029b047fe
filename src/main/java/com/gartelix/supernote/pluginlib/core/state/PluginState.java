/*
 * The life states a plugin app reports through PluginAppAPI.getState.
 */
package com.gartelix.supernote.pluginlib.core.state;

public enum PluginState {
    CREATED,
    MOUNTED,
    STOPPED,
    DESTROYED
}
