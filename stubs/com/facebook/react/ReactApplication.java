/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
