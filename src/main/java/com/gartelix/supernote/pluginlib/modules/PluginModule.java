/*
 * Acts as the React Native module "NativePluginManager": JS calls arrive here and are forwarded to
 * the PluginAppAPI given at construction, to the PluginButtonAPI or HostCommonAPI singletons, or
 * answered from Android services. The constructor links the module to the plugin app through
 * setPluginModule, and sendData2RN carries events back to JS. Results go back through Promises.
 * View calls are posted to UiHandler's handler and resolve at once, and JS numbers arrive as
 * double and are cast to int where the plugin app needs ints.
 */
package com.gartelix.supernote.pluginlib.modules;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gartelix.supernote.plugincommon.error.PluginException;
import com.gartelix.supernote.pluginlib.NativePluginManagerSpec;
import com.gartelix.supernote.pluginlib.api.HostCommonAPI;
import com.gartelix.supernote.pluginlib.api.PluginButtonAPI;
import com.gartelix.supernote.pluginlib.callback.PermissionRequestCallback;
import com.gartelix.supernote.pluginlib.core.PluginAppAPI;
import com.gartelix.supernote.pluginlib.utils.DeviceUtils;
import com.gartelix.supernote.pluginlib.utils.UiHandler;

import java.text.Normalizer;

/**
 * @describe 解析rn的请求
 */
@ReactModule(name = "NativePluginManager")
public class PluginModule extends NativePluginManagerSpec {
    /**
     * Used both for system services and to reach the JS event emitter.
     */
    ReactContext mReactContext;
    /**
     * The constructor accepts null; every method that uses it checks for it first.
     */
    PluginAppAPI pluginApp;

    public PluginModule(ReactApplicationContext reactContext, PluginAppAPI pluginApp) {
        super(reactContext);
        this.mReactContext = reactContext;
        this.pluginApp = pluginApp;
        if (pluginApp != null) {
            pluginApp.setPluginModule(this);
        }
    }

    public PluginAppAPI getPluginApp() {
        return pluginApp;
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JS listeners subscribed to eventName receive data;
     * data must be a type the bridge can carry, such as a String, number or WritableMap.
     */
    public void sendData2RN(String eventName, Object data) {
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }


    @Override
    public void onMounted() {
        if (pluginApp != null) {
            pluginApp.onMounted();
        }
    }

    @Override
    public void reportSdkVersion(String reactNativeVersion) {
        if (pluginApp != null) {
            pluginApp.reportSdkVersion(reactNativeVersion);
        }
    }

    @Override
    public void onStop() {
        if (pluginApp != null) {
            pluginApp.onStop();
        }
    }

    @Override
    public void onPluginLifeState(double state) {
        if (pluginApp != null) {
            // The cast truncates toward zero, so 3.0 and 3.9 both become 3.
            pluginApp.onPluginLifeState((int) state);
        }
    }

    /**
     * 获取屏幕旋转方向
     *
     * @param promise
     */
    @Override
    public void getOrientation(Promise promise) {
        // getSystemService can return null, and that case rejects instead of resolving.
        WindowManager wm = (WindowManager) mReactContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            // The value is one of the Surface.ROTATION_* constants 0 to 3, for example 1 for a
            // 90-degree turn.
            int rotation = display.getRotation();
            promise.resolve(rotation);
        } else {
            promise.reject(new Throwable("windowManager is null"));
        }
    }


    /**
     * 获取插件文件路径
     *
     * @param promise
     */
    @Override
    public void getPluginDirPath(Promise promise) {
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        promise.resolve(pluginApp.getPluginPath());
    }

    /**
     * 获取插件名
     *
     * @param promise
     */
    @Override
    public void getPluginName(Promise promise) {
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        promise.resolve(pluginApp.getName());
    }

    @Override
    public void getDeviceType(Promise promise) {
        promise.resolve(DeviceUtils.getDeviceType());
    }


    /**
     * 注册按钮
     *
     * @param type     按钮类型
     * @param appTypes 按钮适用的应用类型
     * @param button   按钮数据
     * @param promise  执行结果回调
     */
    @Override
    public void registerButtonRes(double type, ReadableArray appTypes, ReadableMap button, Promise promise) {
        // Validation, storage and settling the promise all happen in PluginButtonAPI; type is
        // passed on still as a double.
        PluginButtonAPI.getInstance().registerButton(pluginApp, type, appTypes, button, promise);
    }

    /**
     * 修改按钮
     *
     * @param button  按钮数据
     * @param promise 执行结果回调
     */
    @Override
    public void modifyButtonRes(ReadableMap button, Promise promise) {
        PluginButtonAPI.getInstance().modifyButton(pluginApp, button, promise);
    }

    /**
     * 注销按钮
     *
     * @param id
     */
    @Override
    public void unregisterButtonRes(double id, Promise promise) {
        // The id is truncated to int, and the lookup is scoped to this plugin's ID.
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        PluginButtonAPI.getInstance().unregisterPluginButton((int) id, pluginApp.getPluginID(), promise);
    }

    @Override
    public void registerConfigButton(Promise promise) {
        if (pluginApp != null) {
            pluginApp.registerConfigButtonRes();
        }
        // Resolves true whether or not pluginApp exists, so JS cannot tell from the result that
        // registration happened.
        promise.resolve(true);
    }

    /**
     * 显示插件
     */
    @Override
    public void showPluginView(Promise promise) {
        // Rejecting here gives JS an error instead of a posted task that would dereference null.
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        // The view work runs later on UiHandler's handler, while the promise resolves true right
        // after posting, before showPluginView has run.
        UiHandler.getInstance().handler().post(new Runnable() {
            @Override
            public void run() {
                pluginApp.showPluginView();
            }
        });
        promise.resolve(true);
    }

    /**
     * 关闭插件
     */
    @Override
    public void closePluginView(Promise promise) {
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        // Same order as showPluginView: post first, then resolve true before the close runs.
        UiHandler.getInstance().handler().post(new Runnable() {
            @Override
            public void run() {
                pluginApp.closePluginView();
            }
        });
        promise.resolve(true);
    }

    /**
     * This call returns no promise, so a missing pluginApp is ignored silently and the redraw is
     * only posted.
     */
    @Override
    public void invalidatePluginView() {
        if (pluginApp == null) {
            return;
        }
        UiHandler.getInstance().handler().post(new Runnable() {
            @Override
            public void run() {
                pluginApp.invalidatePluginView();
            }
        });
    }


    @Override
    public void normalize(String str, Promise promise) {
        // NFD splits accented letters into a base letter plus combining marks, and \p{M} removes
        // the marks, so "Café" becomes "Cafe".
        String res = Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        promise.resolve(res);
    }

    @Override
    public void setFullAuto(boolean isAuto) {
    }

    @Override
    public void getButtonState(double id, Promise promise) {
        // The id goes on as a double here, while unregisterButtonRes casts it to int.
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        PluginButtonAPI.getInstance().getButtonState(pluginApp.getPluginID(), id, promise);
    }

    @Override
    public void setButtonState(double id, boolean state, Promise promise) {
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        PluginButtonAPI.getInstance().setButtonState(pluginApp.getPluginID(), id, state, promise);
    }

    @Override
    public void sendPluginEvent(double actionType, ReadableMap data) {
        if (pluginApp != null) {
            // The action type is truncated to int, and the map is passed through unchanged.
            pluginApp.sendPluginEvent((int) actionType, data);
        }
    }

    @Override
    public void hasPermission(String permission, Promise promise) {
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        // The HostCommonAPI singleton may not be set yet, so this check is needed before any call
        // on it.
        if (HostCommonAPI.getInstance() == null) {
            promise.reject(new Throwable("HostCommonAPI not initialized"));
            return;
        }

        // Only PluginException is turned into a rejection; other runtime exceptions are not caught
        // here.
        try {
            int result = HostCommonAPI.getInstance().hasPermission(pluginApp, permission);
            promise.resolve(result);
        } catch (PluginException e) {
            promise.reject(e);
        }
    }

    @Override
    public void requestPermission(String permissionType, String permissionDesc, Promise promise) {
        if (pluginApp == null) {
            promise.reject(new Throwable("PluginApp is null"));
            return;
        }
        if (HostCommonAPI.getInstance() == null) {
            promise.reject(new Throwable("HostCommonAPI not initialized"));
            return;
        }

        // The promise stays pending until HostCommonAPI invokes onResult or onError on this
        // callback.
        HostCommonAPI.getInstance().requestPermission(pluginApp, permissionType, permissionDesc, new PermissionRequestCallback() {
            @Override
            public void onResult(int result) {
                promise.resolve(result);
            }

            @Override
            public void onError(PluginException pluginException) {
                promise.reject(pluginException);
            }
        });
    }
}
