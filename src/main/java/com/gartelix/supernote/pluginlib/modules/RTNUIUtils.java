/*
 * The "NativeUIUtils" module: shows the host's dialogs through the HostUIAPI that the host
 * installed. A dialog's confirm resolves true and its cancel resolves false.
 */
package com.gartelix.supernote.pluginlib.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.gartelix.supernote.pluginlib.NativeUIUtilsSpec;
import com.gartelix.supernote.pluginlib.api.HostUIAPI;
import com.gartelix.supernote.pluginlib.callback.GartelixDialogListener;
import com.gartelix.supernote.pluginlib.utils.UiHandler;

/**
 * Both methods fetch the HostUIAPI singleton on each call and post the dialog to the UiHandler's
 * handler rather than showing it on the calling thread.
 */
public class RTNUIUtils extends NativeUIUtilsSpec {

    public RTNUIUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void showErrorTipDialog(String message) {
        HostUIAPI host = HostUIAPI.getInstance();
        // With no host installed the tip is dropped without any signal, since this method has no
        // promise to reject.
        if (host == null) {
            return;
        }
        // Both listener callbacks are empty, so the user's answer to the tip dialog is discarded.
        UiHandler.getInstance().handler().post(() -> host.showTipDialog(getReactApplicationContext(), true, message, new GartelixDialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    @Override
    public void showGartelixDialog(String title, String message, String buttonText, boolean cancelable, Promise promise) {
        HostUIAPI host = HostUIAPI.getInstance();
        if (host == null) {
            // Rejecting here keeps the JS promise from waiting on a dialog that will never appear.
            promise.reject(new Throwable("HostUIAPI not initialized"));
            return;
        }
        // The promise settles only when the host calls one of these listener methods; until then
        // it stays pending.
        UiHandler.getInstance().handler().post(() -> host.showGartelixDialog(getReactApplicationContext(), title, message, buttonText, cancelable, new GartelixDialogListener() {
            @Override
            public void onConfirm() {
                promise.resolve(true);
            }

            @Override
            public void onCancel() {
                promise.resolve(false);
            }
        }));
    }
}
