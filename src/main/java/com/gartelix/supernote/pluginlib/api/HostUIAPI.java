/*
 * Process-wide slot for the host's dialog implementation, set through init and read through
 * getInstance, which returns null until then.
 */
package com.gartelix.supernote.pluginlib.api;

import android.content.Context;

import com.gartelix.supernote.pluginlib.callback.GartelixDialogListener;

public abstract class HostUIAPI {
    public HostUIAPI() {
    }
    private static HostUIAPI instance;
    public static void init(HostUIAPI hostUIAPI) {
        instance = hostUIAPI;
    }
    public static HostUIAPI getInstance(){
        return instance;
    }

    /**
     * Both dialog methods report user actions through a GartelixDialogListener rather than through
     * return values.
     */
    public abstract void showGartelixDialog(Context context, String title, String brief, String singleButtonTitle, boolean isAllowBackPress, GartelixDialogListener gartelixDialogListener);

    public abstract void showTipDialog(Context context, boolean isOutsideTouchable, String tipText, GartelixDialogListener gartelixDialogListener);

    public abstract void closeSideDialog();
}
