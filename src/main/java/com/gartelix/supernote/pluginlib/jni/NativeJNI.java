/*
 * Loads native-lib when the class loads and declares a native file-path method.
 */
package com.gartelix.supernote.pluginlib.jni;

import java.util.List;

public class NativeJNI {

    static {
        System.loadLibrary("native-lib");
    }

    public native void getFilePath(String filePath, String suffixs[], List<String> strings);

}
