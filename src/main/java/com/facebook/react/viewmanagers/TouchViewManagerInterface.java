/*
 * Contract the delegate calls into: a view manager implementing it receives the forbidTouchType
 * prop as an int.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

/** Custom component to allow control of touch-handling by native */
public interface TouchViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
    void setForbidTouchType(T view, int value);
}
