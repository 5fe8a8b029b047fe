/*
 * Stand-in for the note app that loads this plugin (the host, not rebuilt here). install() does
 * what the host does before it starts the plugin: it fills the plugin library's host slots
 * (HostCommonAPI, HostUIAPI, HostContext, HostDataCacheAPI) and hands back the plugin app that the
 * library's modules act on.
 */
package com.gartelix.supernote.host;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartelix.supernote.pluginlib.PluginCheck;
import com.gartelix.supernote.pluginlib.api.HostCommonAPI;
import com.gartelix.supernote.pluginlib.api.HostContext;
import com.gartelix.supernote.pluginlib.api.HostDataCacheAPI;
import com.gartelix.supernote.pluginlib.api.HostUIAPI;
import com.gartelix.supernote.pluginlib.callback.GartelixDialogListener;

public final class NoteHost {
    private NoteHost() {}

    private static PluginApp pluginApp;

    /** The host's dialogs: the one on screen waits for the user in pendingDialog. */
    public static class HostUI extends HostUIAPI {
        public String shownText;
        public GartelixDialogListener pendingDialog;

        @Override
        public void showGartelixDialog(Context context, String title, String brief, String singleButtonTitle, boolean isAllowBackPress, GartelixDialogListener listener) {
            shownText = title + ": " + brief;
            pendingDialog = listener;
        }

        @Override
        public void showTipDialog(Context context, boolean isOutsideTouchable, String tipText, GartelixDialogListener listener) {
            shownText = tipText;
            pendingDialog = listener;
        }

        @Override
        public void closeSideDialog() {
            shownText = null;
            pendingDialog = null;
        }
    }

    public static synchronized PluginApp install(Context context) {
        if (pluginApp != null) return pluginApp;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NoteHostAPI api = new NoteHostAPI(app.getResources().getDisplayMetrics());
        HostCommonAPI.init(api);
        HostUIAPI.init(new HostUI());
        HostContext.init(new HostContext() {
            @Override
            public void startActivity(Intent intent) {
                app.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
                startActivity(intent);
            }
        });
        HostDataCacheAPI.init(new HostDataCacheAPI() {
            @Override
            public String getCurrentFilePath() {
                return api.getCurrentPath();
            }
        });
        pluginApp = new PluginApp("synetro", app.getFilesDir().getPath() + "/plugins/synetro");
        PluginCheck.setPluginId(pluginApp.getPluginID());
        return pluginApp;
    }
}
