/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.bridge;

import java.util.ArrayList;

/** A JS array as a plain list. Numbers are kept as Double, as the bridge carries them. */
public class ReadableArray extends ArrayList<Object> {
    public boolean isNull(int index) { return get(index) == null; }
    public String getString(int index) { Object v = get(index); return v == null ? null : v.toString(); }
    public double getDouble(int index) { return ((Number) get(index)).doubleValue(); }
    public int getInt(int index) { return ((Number) get(index)).intValue(); }
    public boolean getBoolean(int index) { return (Boolean) get(index); }
    public ReadableMap getMap(int index) { return (ReadableMap) get(index); }
    public ReadableArray getArray(int index) { return (ReadableArray) get(index); }
}
