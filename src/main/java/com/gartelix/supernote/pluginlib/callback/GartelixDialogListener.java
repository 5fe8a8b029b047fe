/*
 * Listener with one method for each dialog button: confirm or cancel.
 */
package com.gartelix.supernote.pluginlib.callback;

public interface GartelixDialogListener {

    /**
     * 点击确定 Click OK
     */
    void onConfirm();

    /**
     * 点击取消 Click Cancel
     */
    void onCancel();
}
