/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

/** Wraps an Android context; JS modules are answered by the device event emitter. */
public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return (T) DeviceEventManagerModule.EMITTER;
        }
        throw new IllegalArgumentException("No JS module " + jsInterface.getName());
    }

    public void emitDeviceEvent(String eventName, Object data) {
        DeviceEventManagerModule.EMITTER.emit(eventName, data);
    }
}
