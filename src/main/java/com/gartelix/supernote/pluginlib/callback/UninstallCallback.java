/*
 * Reports how an uninstall ended: onSuccess with no data, or onFailed with the Throwable.
 */
package com.gartelix.supernote.pluginlib.callback;

public interface UninstallCallback {
    void onSuccess();

    void onFailed(Throwable throwable);
}
