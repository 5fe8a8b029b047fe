/*
 * Gives React Native one SyneTroModule per application context, plus the preview and glyph view
 * managers that make SyneTroPreview and SyneTroGlyph usable from JS.
 */
package com.synetro.strip

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** Registers the strip module and its view managers. */
class SyneTroPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(SyneTroModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(SyneTroPreviewManager(), SyneTroGlyphManager())
}
