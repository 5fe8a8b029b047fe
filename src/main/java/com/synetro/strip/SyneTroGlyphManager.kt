/*
 * Exposes GlyphView to React Native as the SyneTroGlyph component, copying the family, dark and
 * eraserMode props onto the view and redrawing after each change.
 */
package com.synetro.strip

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class SyneTroGlyphManager : SimpleViewManager<GlyphView>() {

    override fun getName() = "SyneTroGlyph"

    override fun createViewInstance(ctx: ThemedReactContext): GlyphView = GlyphView(ctx)

    @ReactProp(name = "family")
    fun setFamily(view: GlyphView, family: String?) {
        // A null family, as when the prop is removed, falls back to "needle".
        view.family = family ?: "needle"
        view.invalidate()
    }

    @ReactProp(name = "dark", defaultBoolean = false)
    fun setDark(view: GlyphView, dark: Boolean) {
        view.dark = dark
        view.invalidate()
    }

    @ReactProp(name = "eraserMode")
    fun setEraserMode(view: GlyphView, eraserMode: String?) {
        view.eraserMode = eraserMode
        view.invalidate()
    }
}
