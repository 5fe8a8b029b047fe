/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/** Asks its delegate to build the application's packages and show the root view. */
public abstract class ReactActivity extends Activity {
    private ReactActivityDelegate delegate;

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    public ReactActivityDelegate getReactActivityDelegate() {
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = createReactActivityDelegate();
        delegate.loadApp();
    }
}
