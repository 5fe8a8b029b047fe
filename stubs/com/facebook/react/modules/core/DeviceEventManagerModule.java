/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.modules.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** The device event emitter: each emitted event is handed to the listeners that JS (an example or a test) added. */
public final class DeviceEventManagerModule {
    private DeviceEventManagerModule() {}

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }

    public static final List<BiConsumer<String, Object>> LISTENERS = new CopyOnWriteArrayList<>();

    public static final RCTDeviceEventEmitter EMITTER = (eventName, data) -> {
        for (BiConsumer<String, Object> l : LISTENERS) l.accept(eventName, data);
    };
}
