/*
 * Supplies React Native with five native modules by name and links two of them to the PluginAppAPI
 * held by the package. getReactModuleInfoProvider tells the framework which names exist and marks
 * each as a lazily created TurboModule. getModule then builds a new instance when one of those
 * names is requested. Both places must carry the same five names, since a name in only one of them
 * is either never requested or comes back as null.
 */
package com.gartelix.supernote.pluginlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.gartelix.supernote.pluginlib.core.PluginAppAPI;
import com.gartelix.supernote.pluginlib.modules.CommAPIModule;
import com.gartelix.supernote.pluginlib.modules.FileSelector;
import com.gartelix.supernote.pluginlib.modules.PluginModule;
import com.gartelix.supernote.pluginlib.modules.RTNFileModule;
import com.gartelix.supernote.pluginlib.modules.RTNUIUtils;

import java.util.HashMap;
import java.util.Map;

public class PluginPackage extends TurboReactPackage {
    /**
     * Passed to every PluginModule and CommAPIModule this package creates, so all of them act on
     * the same plugin app.
     */
    PluginAppAPI pluginApp;

    public PluginPackage(PluginAppAPI pluginApp) {
        this.pluginApp = pluginApp;
    }

    /**
     * Leaves pluginApp null, and getModule passes that null unchanged to the NativePluginManager
     * and NativePluginAPI modules.
     */
    public PluginPackage() {

    }

    /**
     * Compares the requested name exactly and case-sensitively against five fixed strings and
     * returns a fresh module on each call. Any other name, for example "FileSelectorX", falls
     * through to null.
     */
    @Nullable
    @Override
    public NativeModule getModule(@NonNull String name, @NonNull ReactApplicationContext reactContext) {
        if (name.equals("FileSelector")) {
            return new FileSelector(reactContext);
        } else if(name.equals("RTNFileUtils")) {
            return new RTNFileModule(reactContext);
        } else if(name.equals("NativeUIUtils")) {
            return new RTNUIUtils(reactContext);
        } else if(name.equals("NativePluginManager")) {
            return new PluginModule(reactContext, this.pluginApp);
        } else if(name.equals("NativePluginAPI")) {
            return new CommAPIModule(reactContext, this.pluginApp);
        }else {
            return null;
        }
    }

    /**
     * The map is built inside the lambda, so a new HashMap is created each time the provider is
     * queried. Each entry uses the same string as its key, name and class name, and its flags mark
     * it as a non-overriding, lazily initialised, non-C++ TurboModule.
     */
    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return () -> {
            final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
            moduleInfos.put(
                    "FileSelector",
                    new ReactModuleInfo(
                            "FileSelector",
                            "FileSelector",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            false, // isCxxModule
                            true // isTurboModule
                    ));
            moduleInfos.put(
                    "NativeUIUtils",
                    new ReactModuleInfo(
                            "NativeUIUtils",
                            "NativeUIUtils",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            false, // isCxxModule
                            true // isTurboModule
                    ));
            moduleInfos.put(
                    "RTNFileUtils",
                    new ReactModuleInfo(
                            "RTNFileUtils",
                            "RTNFileUtils",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            false, // isCxxModule
                            true // isTurboModule
                    ));
            moduleInfos.put(
                    "NativePluginManager",
                    new ReactModuleInfo(
                            "NativePluginManager",
                            "NativePluginManager",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            false, // isCxxModule
                            true // isTurboModule
                    ));
            moduleInfos.put(
                    "NativePluginAPI",
                    new ReactModuleInfo(
                            "NativePluginAPI",
                            "NativePluginAPI",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            false, // isCxxModule
                            true // isTurboModule
                    ));
            return moduleInfos;
        };
    }
}
