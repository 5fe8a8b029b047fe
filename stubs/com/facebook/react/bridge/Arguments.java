/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.bridge;

public final class Arguments {
    private Arguments() {}

    public static WritableMap createMap() { return new WritableMap(); }

    public static WritableArray createArray() { return new WritableArray(); }
}
