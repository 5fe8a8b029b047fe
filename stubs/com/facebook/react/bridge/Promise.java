/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.bridge;

/** Settled once by a native method; the JS side (an example or a test) reads the outcome. */
public class Promise {
    private boolean settled;
    private Object value;
    private Throwable error;

    public void resolve(Object value) {
        if (settled) return;
        settled = true;
        this.value = value;
    }

    public void reject(Throwable error) {
        if (settled) return;
        settled = true;
        this.error = error;
    }

    public void reject(String code, String message) {
        reject(new Exception(code + ": " + message));
    }

    public boolean isSettled() { return settled; }
    public Object getValue() { return value; }
    public Throwable getError() { return error; }
}
