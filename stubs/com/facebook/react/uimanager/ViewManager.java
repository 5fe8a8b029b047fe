/* Stand-in for React Native's Android runtime (com.facebook.react:react-android, not served here): only what this project calls. */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

/** Creates a view and hands each JS prop to the manager's @ReactProp setter of that name. */
public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext, Map<String, Object> props) {
        T view = createViewInstance(reactContext);
        for (Map.Entry<String, Object> e : props.entrySet()) updateProperty(view, e.getKey(), e.getValue());
        return view;
    }

    public void updateProperty(T view, String propName, Object value) {
        for (Method m : getClass().getMethods()) {
            ReactProp prop = m.getAnnotation(ReactProp.class);
            if (prop == null || !prop.name().equals(propName)) continue;
            Object arg = value == null && m.getParameterTypes()[1] == boolean.class ? prop.defaultBoolean() : value;
            try {
                m.invoke(this, view, arg);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("prop " + propName + " of " + getName(), ex);
            }
            return;
        }
        throw new IllegalArgumentException(getName() + " has no prop " + propName);
    }
}
