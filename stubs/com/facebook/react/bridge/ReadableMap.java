/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.bridge;

import java.util.HashMap;

/** A JS object as a plain map. Numbers are kept as Double, as the bridge carries them. */
public class ReadableMap extends HashMap<String, Object> {
    public boolean hasKey(String key) { return containsKey(key); }
    public boolean isNull(String key) { return get(key) == null; }
    public String getString(String key) { Object v = get(key); return v == null ? null : v.toString(); }
    public double getDouble(String key) { return ((Number) get(key)).doubleValue(); }
    public int getInt(String key) { return ((Number) get(key)).intValue(); }
    public boolean getBoolean(String key) { return (Boolean) get(key); }
    public ReadableMap getMap(String key) { return (ReadableMap) get(key); }
    public ReadableArray getArray(String key) { return (ReadableArray) get(key); }
}
