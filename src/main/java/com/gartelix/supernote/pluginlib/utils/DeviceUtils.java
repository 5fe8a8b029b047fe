/*
 * Tells JS which device model the plugin runs on.
 */
package com.gartelix.supernote.pluginlib.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceType() {
        return Build.MODEL;
    }
}
