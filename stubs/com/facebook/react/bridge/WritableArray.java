/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {
    public void pushString(String value) { add(value); }
    public void pushInt(int value) { add((double) value); }
    public void pushDouble(double value) { add(value); }
    public void pushBoolean(boolean value) { add(value); }
    public void pushNull() { add(null); }
    public void pushMap(ReadableMap value) { add(value); }
    public void pushArray(ReadableArray value) { add(value); }
}
