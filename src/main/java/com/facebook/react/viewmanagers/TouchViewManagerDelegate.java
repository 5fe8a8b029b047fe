/*
 * Routes React prop updates for a touch-control view: "forbidTouchType" goes to the view manager's
 * setForbidTouchType, and every other prop falls through to the base delegate's handling.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

/** Custom component to allow control of touch-handling by native */
public class TouchViewManagerDelegate<
        T extends View,
        U extends BaseViewManager<T, ? extends LayoutShadowNode>
            & TouchViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
    public TouchViewManagerDelegate(U viewManager) {
        super(viewManager);
    }

    @Override
    public void setProperty(T view, String propName, Object value) {
        switch (propName) {
            case "forbidTouchType":
                // JavaScript numbers arrive as Double, so the value is truncated to int (2.0
                // becomes 2); a null value, as when the prop is reset, becomes 0.
                mViewManager.setForbidTouchType(
                    view, value == null ? 0 : ((Double) value).intValue());
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }
}
