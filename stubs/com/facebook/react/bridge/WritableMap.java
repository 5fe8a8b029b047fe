/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.bridge;

public class WritableMap extends ReadableMap {
    public void putString(String key, String value) { put(key, value); }
    public void putInt(String key, int value) { put(key, (double) value); }
    public void putDouble(String key, double value) { put(key, value); }
    public void putBoolean(String key, boolean value) { put(key, value); }
    public void putNull(String key) { put(key, null); }
    public void putMap(String key, ReadableMap value) { put(key, value); }
    public void putArray(String key, ReadableArray value) { put(key, value); }
}
