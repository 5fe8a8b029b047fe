/*
 * Holds a shared constant naming the settings application package.
 */
package com.gartelix.supernote.pluginlib.utils;

public class Constant {


    public static final String SETTINGS_PACKAGE_NAME = "com.gartelix.settings";


}
