/*
 * Keeps the buttons each plugin registers, keyed by plugin ID and button id, with an on/off state
 * per button. Each call validates its input, changes the store and settles the promise.
 */
package com.gartelix.supernote.pluginlib.api;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.gartelix.supernote.pluginlib.constant.paramkey.PluginButtonKey;
import com.gartelix.supernote.pluginlib.core.PluginAppAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginButtonAPI {
    /**
     * The one shared instance; every caller that goes through getInstance reads and changes the
     * same button store.
     */
    private static final PluginButtonAPI instance = new PluginButtonAPI();

    /** A registered button: its type, the app types it shows in, its data and its state. */
    static class Button {
        final int type;
        final ReadableArray appTypes;
        final Map<String, Object> data = new HashMap<>();
        boolean state;

        Button(int type, ReadableArray appTypes, ReadableMap button) {
            this.type = type;
            this.appTypes = appTypes;
            this.data.putAll(button);
        }
    }

    /**
     * Outer key is the plugin ID and inner key is the button id, so two plugins may each register
     * a button with the same id. Both levels are concurrent maps.
     */
    private final Map<String, Map<Integer, Button>> buttons = new ConcurrentHashMap<>();

    public static PluginButtonAPI getInstance() {
        return instance;
    }

    /**
     * Creates the plugin's inner map on first use. Lookups such as getButtonState or
     * unregisterPluginButton for a plugin with no buttons also leave an empty map behind.
     */
    private Map<Integer, Button> of(String pluginId) {
        return buttons.computeIfAbsent(pluginId, k -> new ConcurrentHashMap<>());
    }

    /**
     * The type comes from JS as a double and is truncated by the cast, so 2.7 is stored as 2. The
     * call rejects a null app, a button without both id and name keys, or an id this plugin
     * already has; otherwise it resolves true.
     */
    public void registerButton(PluginAppAPI app, double type, ReadableArray appTypes, ReadableMap button, Promise promise) {
        if (app == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        if (button == null || !button.hasKey(PluginButtonKey.pluginButtonId) || !button.hasKey(PluginButtonKey.pluginButtonName)) {
            promise.reject(new Throwable("button needs an id and a name"));
            return;
        }
        int id = button.getInt(PluginButtonKey.pluginButtonId);
        Map<Integer, Button> mine = of(app.getPluginID());
        if (mine.containsKey(id)) {
            promise.reject(new Throwable("button " + id + " is already registered"));
            return;
        }
        // The state field starts false, since no constructor step sets it.
        mine.put(id, new Button((int) type, appTypes, button));
        promise.resolve(true);
    }

    /**
     * The button is looked up by its id key within the calling plugin's map only. A missing id key
     * and an unknown id reject with the same message.
     */
    public void modifyButton(PluginAppAPI app, ReadableMap button, Promise promise) {
        if (app == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        Button b = button != null && button.hasKey(PluginButtonKey.pluginButtonId)
                ? of(app.getPluginID()).get(button.getInt(PluginButtonKey.pluginButtonId)) : null;
        if (b == null) {
            promise.reject(new Throwable("no such button"));
            return;
        }
        // Keys in the update overwrite the stored ones and other stored keys stay. Type and
        // appTypes are final, so only data can change here.
        b.data.putAll(button);
        promise.resolve(true);
    }

    public void unregisterPluginButton(int id, String pluginId, Promise promise) {
        // Remove returns null when the id was never registered, or was already removed, so a
        // second unregister of the same id rejects.
        if (of(pluginId).remove(id) == null) {
            promise.reject(new Throwable("button " + id + " is not registered"));
            return;
        }
        promise.resolve(true);
    }

    public void getButtonState(String pluginId, double id, Promise promise) {
        // The id arrives as a double and is truncated, so 3.9 looks up button 3.
        Button b = of(pluginId).get((int) id);
        if (b == null) {
            promise.reject(new Throwable("button " + (int) id + " is not registered"));
            return;
        }
        promise.resolve(b.state);
    }

    public void setButtonState(String pluginId, double id, boolean state, Promise promise) {
        Button b = of(pluginId).get((int) id);
        if (b == null) {
            promise.reject(new Throwable("button " + (int) id + " is not registered"));
            return;
        }
        // Setting the state a button already has still resolves true.
        b.state = state;
        promise.resolve(true);
    }
}
