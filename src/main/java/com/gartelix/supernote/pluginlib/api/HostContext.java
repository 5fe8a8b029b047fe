/*
 * Holds one process-wide host implementation through which plugins start activities. init must run
 * before getInstance returns anything but null.
 */
package com.gartelix.supernote.pluginlib.api;

import android.content.Intent;
import android.os.Bundle;

public abstract class HostContext {
    private static HostContext instance;
    public static void init(HostContext hostContext) {
        instance = hostContext;
    }
    public static HostContext getInstance(){
        return instance;
    }

    public HostContext() {
    }

    public abstract void startActivity(Intent intent);
    public abstract void startActivityForResult(Intent intent, int requestCode, Bundle bundle);
}
