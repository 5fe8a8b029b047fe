/*
 * Lazily creates one shared holder for a Handler bound to the main Looper. Any thread can reach it
 * through getInstance to post work onto the UI thread.
 */
package com.gartelix.supernote.pluginlib.utils;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
    private static volatile UiHandler instance = null;
    private Handler uiHandler;

    private UiHandler() {
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static UiHandler getInstance() {
        if (instance == null) {
            synchronized (UiHandler.class) {
                if (instance == null) {
                    instance = new UiHandler();
                }
            }
        }

        return instance;
    }

    public Handler handler() {
        return uiHandler;
    }
}
