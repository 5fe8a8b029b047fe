/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public Application getApplication() { return application; }

    public abstract List<ReactPackage> getPackages();
}
