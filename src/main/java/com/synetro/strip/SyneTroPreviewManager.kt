/*
 * Backs the SyneTroPreview React Native component with a TilesView that is fed by JS props and
 * that reports taps back as device events. Each prop setter stores its value on the view and
 * invalidates it so it redraws. A per-view touch listener follows one gesture at a time and
 * decides whether it is a tap on a tile, a scroll handed to the parent, or a cancelled press. Only
 * a tap that lifts on the same tile it pressed reaches emit(), which maps the special ids to move
 * and add events.
 */
package com.synetro.strip

import android.view.MotionEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import kotlin.math.abs

/**
 * Native host for the same TilesView used by the live strip. JS supplies the
 * preset list/active/selection state; this view only draws and reports touches.
 */
class SyneTroPreviewManager : SimpleViewManager<TilesView>() {

    override fun getName() = NAME

    override fun createViewInstance(ctx: ThemedReactContext): TilesView {
        val d = ctx.resources.displayMetrics.density
        // 56 dp scaled by density, e.g. 112 px at density 2.0; the view starts bare until the bare
        // prop says otherwise.
        val t = TilesView(ctx, (56 * d).toInt(), d).apply { bare = true }
        attachTouches(ctx, t)
        return t
    }

    @ReactProp(name = "presets")
    fun setPresets(view: TilesView, list: ReadableArray?) {
        // A null list clears the tiles instead of keeping the old ones.
        view.presets = list?.let { SyneTroModule.parsePresets(it) } ?: emptyList()
        view.invalidate()
    }

    @ReactProp(name = "activeId")
    fun setActiveId(view: TilesView, id: String?) {
        view.activePresetId = id
        view.invalidate()
    }

    @ReactProp(name = "selectedId")
    fun setSelectedId(view: TilesView, id: String?) {
        view.selectedId = id
        view.invalidate()
    }

    @ReactProp(name = "editMode", defaultBoolean = false)
    fun setEditMode(view: TilesView, editMode: Boolean) {
        view.editMode = editMode
        view.invalidate()
    }

    @ReactProp(name = "compact", defaultBoolean = false)
    fun setCompact(view: TilesView, compact: Boolean) {
        view.compactMode = compact
        view.invalidate()
    }

    @ReactProp(name = "horizontal", defaultBoolean = false)
    fun setHorizontal(view: TilesView, horizontal: Boolean) {
        view.horizontalMode = horizontal
        view.invalidate()
    }

    @ReactProp(name = "bare", defaultBoolean = false)
    fun setBare(view: TilesView, bare: Boolean) {
        view.bare = bare
        view.invalidate()
    }

    private fun attachTouches(ctx: ThemedReactContext, t: TilesView) {
        // These locals are captured by the listener closure, so each view keeps its own gesture
        // state across events.
        var downId: String? = null
        var downX = 0f
        var downY = 0f
        var scrolling = false
        val slop = 8f * t.resources.displayMetrics.density

        t.setOnTouchListener { v, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    scrolling = false
                    // Claiming the gesture on down stops a parent scroll view from taking it
                    // before the code knows whether it is a tap.
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                    downId = t.hitAt(e.x, e.y)
                    t.pressed = downId
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // In horizontal mode x is the scroll axis; e.g. at density 1 the slop is 8 px,
                    // so a 10 px move in x starts scrolling.
                    val alongDrag = if (t.horizontalMode) abs(e.x - downX) else abs(e.y - downY)
                    val crossDrag = if (t.horizontalMode) abs(e.y - downY) else abs(e.x - downX)
                    // Only a drag along the strip's axis past the slop counts as scrolling.
                    if (!scrolling && alongDrag > slop) {
                        scrolling = true
                        t.pressed = null
                        downId = null
                        // Only when the gesture becomes a scroll should the parent scroll view take ownership.
                        v.parent?.requestDisallowInterceptTouchEvent(false)
                    } else if (!scrolling && crossDrag > slop) {
                        // A sideways drag cancels the press but keeps the gesture from the parent.
                        t.pressed = null
                        downId = null
                    }
                    // Once scrolling, the listener returns false and reports the remaining events
                    // as unhandled.
                    !scrolling
                }
                MotionEvent.ACTION_UP -> {
                    // A tap needs the same id on down and up; pressing tile A and lifting over
                    // tile B yields null and sends no event.
                    val id = if (scrolling) null else t.hitAt(e.x, e.y).takeIf { it == downId }
                    t.pressed = null
                    downId = null
                    if (id != null) emit(ctx, t, id)
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    t.pressed = null
                    downId = null
                    scrolling = false
                    true
                }
                else -> true
            }
        }
    }

    private fun emit(ctx: ThemedReactContext, t: TilesView, id: String) {
        val ev = Arguments.createMap()
        when (id) {
            TilesView.ACTION_MOVE_BACK, TilesView.ACTION_MOVE_FORWARD -> {
                ev.putString("type", "move"); ev.putString("id", t.selectedId)
                ev.putInt("dir", if (id == TilesView.ACTION_MOVE_BACK) -1 else 1)
            }
            TilesView.ACTION_ADD -> ev.putString("type", "add")
            else -> { ev.putString("type", "select"); ev.putString("id", id) }
        }
        // Every preview instance emits under the same event name, so JS listeners receive events
        // from all previews.
        ctx.emitDeviceEvent(EVENT, ev)
    }

    companion object {
        const val NAME = "SyneTroPreview"
        const val EVENT = "SyneTroPreview"
    }
}
