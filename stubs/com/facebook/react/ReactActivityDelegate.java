/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every native module and view manager of the ReactApplication's packages and shows a root
 * view naming them. JS does not run: the root view stands where the JS component would render.
 */
public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final List<ViewManager<?, ?>> viewManagers = new ArrayList<>();
    private ReactApplicationContext reactContext;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() { return mainComponentName; }
    public ReactApplicationContext getReactContext() { return reactContext; }
    public List<NativeModule> getNativeModules() { return nativeModules; }
    public List<ViewManager<?, ?>> getViewManagers() { return viewManagers; }

    protected void loadApp() {
        reactContext = new ReactApplicationContext(activity);
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        StringBuilder text = new StringBuilder("component: " + mainComponentName);
        for (ReactPackage p : host.getPackages()) {
            nativeModules.addAll(p.createNativeModules(reactContext));
            viewManagers.addAll(p.createViewManagers(reactContext));
        }
        for (NativeModule m : nativeModules) text.append("\nmodule: ").append(m.getName());
        for (ViewManager<?, ?> v : viewManagers) text.append("\nview manager: ").append(v.getName());
        Log.i("ReactNative", text.toString());
        System.out.println(text);
        TextView root = new TextView(activity);
        root.setText(text);
        activity.setContentView(root);
    }
}
