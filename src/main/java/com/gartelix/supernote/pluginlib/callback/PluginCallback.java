package com.gartelix.supernote.pluginlib.callback;

/**
 * Callback to terminate plugin
 * <p>
 * 终止插件的回调
 */
public interface PluginCallback {

    /**
     * stop the plugin encouter some error
     * 发生错误停止插件
     */
    void onStop();

    /**
     * If LassoBar is showing, dismiss lasso bar
     * 如果刚刚套索按钮显示，关闭按钮位置
     */
    void onDismissLassoBar();
}
