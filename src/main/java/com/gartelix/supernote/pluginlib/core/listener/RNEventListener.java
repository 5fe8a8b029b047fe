/*
 * Callbacks for mount, click, stop and lasso-bar dismissal events.
 */
package com.gartelix.supernote.pluginlib.core.listener;

public interface RNEventListener extends BaseListener {
    void onMounted();
    void onClick();
    void onStop();
    void onDismissLassoBar();
}
