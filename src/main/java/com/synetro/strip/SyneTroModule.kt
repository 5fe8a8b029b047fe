/*
 * The strip's native module. JS drives the floating overlays (tile strip, pen bubble, notice and
 * radial tray), the preset list, the periodic tick and the pen-disabled areas through its methods;
 * what a tile tap or a radial action picks goes back to JS as a device event.
 */
package com.synetro.strip

import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * The constructor records itself as the companion's instance, so the static showRadialMenu reaches
 * the last module built. Window and view changes are posted to the main-looper handler, while the
 * plain setters write the volatile companion fields straight from the bridge thread.
 */
class SyneTroModule(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {

    enum class DocTool { PEN, ERASER, SELECT_TEXT }

    companion object {
        const val NAME = "SyneTro"

        /**
         * Set by startTick and cleared by stopTick without removing the posted runnable, so
         * stopping depends on the tick reading this flag.
         */
        @Volatile var ticking = false
        /** The note app, whose strip leaves out text selection; any other host is a document. */
        @Volatile var hostPackage: String = PenAreaGuard.hostPackage
        /**
         * Null means no active host is known, which inDocument treats as not being in a document.
         */
        @Volatile var activeHostPackage: String? = null
        /**
         * Static so the companion and the tests can reach the strip; in this module only
         * main-looper code assigns it.
         */
        var tiles: TilesView? = null
        @Volatile var quickRadialEnabled = false
        @Volatile var selectTextActive = false
        @Volatile var currentDocumentTool = DocTool.PEN
        /**
         * Replaced whole by setPresets from the bridge thread; being volatile, the new list is
         * seen by readers on the main thread.
         */
        @Volatile private var presets: List<StripPreset> = emptyList()
        @Volatile private var radialSlots: List<StripPreset> = emptyList()
        @Volatile private var instance: SyneTroModule? = null

        /**
         * With hostPackage "host.note", an active value of null or "host.note" gives false, and
         * "host.document" gives true.
         */
        private fun inDocument() = activeHostPackage != null && activeHostPackage != hostPackage

        /**
         * Outside a document every preset of type "selectText" is dropped, and the order of the
         * rest is kept.
         */
        fun visiblePresets(): List<StripPreset> =
            if (inDocument()) presets else presets.filter { it.type != "selectText" }

        /**
         * Keeps the array's order; eraserMode is the only key checked with hasKey, and it becomes
         * null when absent.
         */
        fun parsePresets(list: ReadableArray): List<StripPreset> = (0 until list.size).map { i ->
            val m = list.getMap(i)
            StripPreset(
                m.getString("id"), m.getString("label"), m.getString("type"), m.getString("widthMm"),
                m.getString("color"), m.getInt("rawType"), m.getInt("rawSize"), m.getInt("rawColor"),
                if (m.hasKey("eraserMode")) m.getString("eraserMode") else null
            )
        }

        /** Opens the radial tray centred on (x, y); may be called from any thread. */
        fun showRadialMenu(x: Int, y: Int) {
            // Does nothing until a module has been constructed.
            val module = instance ?: return
            // Posted so the window work in openRadial runs on the main looper.
            module.main.post { module.openRadial(x, y) }
        }
    }

    val main = Handler(Looper.getMainLooper())
    private val wm = ctx.getSystemService(WindowManager::class.java)!!
    private val density = ctx.resources.displayMetrics.density
    private var tilesParams: WindowManager.LayoutParams? = null
    private var bubble: BubbleView? = null
    private var notice: NoticeView? = null
    private var radial: RadialMenuView? = null
    private var tick: TickRunnable? = null
    private var activePresetId: String? = null
    /**
     * Kept so that a bubble tap reopens the strip with the layout of the last showStrip call.
     */
    private var compact = false
    private var horizontal = false

    init { instance = this }

    override fun getName() = NAME

    /**
     * The data may be null, as for "openMenu"; it reaches JS listeners as a device event named by
     * event.
     */
    fun emit(event: String, data: Any? = null) {
        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(event, data)
    }

    /**
     * Not focusable, so the host keeps input focus. No layout limits lets the window extend past
     * the screen edges. TOP|START gravity makes x and y offsets from the top-left corner.
     */
    private fun overlayParams(x: Int, y: Int, w: Int, h: Int) = WindowManager.LayoutParams(
        w, h, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START; this.x = x; this.y = y }

    private fun remove(view: View?) {
        // The parent check skips views that are not attached, which WindowManager.removeView
        // rejects.
        if (view?.parent != null) wm.removeView(view)
    }

    /** Sizes the strip's overlay window to the cells it now holds. */
    fun placeTiles() {
        val t = tiles ?: return
        val p = tilesParams ?: return
        // The size comes from the view's own measure of its cells, so this is called after the
        // preset list changes.
        p.width = t.widthPx
        p.height = t.heightPx
        // updateViewLayout needs an attached view, so a detached strip is skipped.
        if (t.parent != null) wm.updateViewLayout(t, p)
    }

    @ReactMethod
    fun showStrip(x: Double, y: Double, compact: Boolean, horizontal: Boolean) {
        main.post {
            this.compact = compact; this.horizontal = horizontal
            // Removing the old strip first keeps at most one strip window, and the rebuild picks
            // up the current presets and active id.
            remove(tiles)
            // Cells are 56 dp, so at density 2.0 a cell is 112 px.
            val t = TilesView(ctx, (56 * density).toInt(), density, visiblePresets(), activePresetId, compact, horizontal)
            t.setOnTouchListener { _, e -> onTileTouch(t, e) }
            tiles = t
            tilesParams = overlayParams(x.toInt(), y.toInt(), t.widthPx, t.heightPx)
            wm.addView(t, tilesParams)
            // The bubble's open-state lambda reads tiles, so the bubble is redrawn after the strip
            // changes.
            bubble?.invalidate()
        }
    }

    @ReactMethod
    fun hideStrip() {
        // Clearing tiles and tilesParams makes placeTiles and later preset updates no-ops until
        // the strip is shown again.
        main.post { remove(tiles); tiles = null; tilesParams = null; bubble?.invalidate() }
    }

    /** The pen bubble: a tap opens the strip beside it, or closes it. */
    @ReactMethod
    fun showBubble(x: Double, y: Double, size: Double) {
        main.post {
            remove(bubble)
            val b = BubbleView(ctx) { tiles != null }
            b.setOnClickListener {
                // The strip opens just right of the bubble: a 40 px bubble at (0, 100) puts the
                // strip at (40, 100).
                if (tiles != null) hideStrip() else showStrip(x + size, y, compact, horizontal)
                // Posted after hideStrip's or showStrip's own post, so tiles already reflects the
                // toggle when the event reports it.
                main.post { emit("bubble", tiles != null) }
            }
            bubble = b
            wm.addView(b, overlayParams(x.toInt(), y.toInt(), size.toInt(), size.toInt()))
        }
    }

    @ReactMethod
    fun hideBubble() {
        main.post { remove(bubble); bubble = null }
    }

    @ReactMethod
    fun showNotice(text: String, durationMs: Double) {
        main.post {
            remove(notice)
            val n = NoticeView(ctx, text, 18f * density, (10 * density).toInt())
            notice = n
            // Placed 48 dp below the top; with the CENTER_HORIZONTAL gravity set next, an x of 0
            // centres the notice.
            val p = overlayParams(0, (48 * density).toInt(), WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
            p.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            wm.addView(n, p)
            // Removes the notice only if no newer showNotice has replaced it, so an older timer
            // that fires later leaves the newer notice alone.
            main.postDelayed({ if (notice === n) { remove(n); notice = null } }, durationMs.toLong())
        }
    }

    @ReactMethod
    fun setPresets(list: ReadableArray) {
        presets = parsePresets(list)
        // placeTiles resizes the window because the number of visible cells may have changed.
        main.post { tiles?.let { it.presets = visiblePresets(); placeTiles(); it.invalidate() } }
    }

    @ReactMethod
    fun setRadialSlots(list: ReadableArray) {
        // Read only when a tray opens, so a tray that is already open keeps its old slots.
        radialSlots = parsePresets(list)
    }

    @ReactMethod
    fun setActivePreset(id: String?) {
        // Stored so that a strip built later by showStrip highlights the same preset.
        activePresetId = id
        main.post { tiles?.let { it.activePresetId = id; it.invalidate() } }
    }

    @ReactMethod
    fun setHostPackages(host: String, active: String?) {
        hostPackage = host
        PenAreaGuard.hostPackage = host
        // Neither posted nor followed by a redraw, so an open strip keeps its current preset list
        // until it is rebuilt or refreshed.
        activeHostPackage = active
    }

    @ReactMethod
    fun setQuickRadialEnabled(enabled: Boolean) {
        quickRadialEnabled = enabled
    }

    @ReactMethod
    fun startTick(intervalMs: Double) {
        main.post {
            // Cancels any earlier tick, so a restart never leaves two running.
            tick?.let(main::removeCallbacks)
            ticking = true
            // The first tick is posted at once rather than after intervalMs.
            tick = TickRunnable(this, intervalMs.toLong()).also { main.post(it) }
        }
    }

    @ReactMethod
    fun stopTick() {
        ticking = false
    }

    @ReactMethod
    fun setPenArea(key: String, left: Double, top: Double, right: Double, bottom: Double) {
        // Each coordinate is truncated by toInt, so 10.9 becomes 10.
        main.post { PenAreaGuard.setArea(key, Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())) }
    }

    @ReactMethod
    fun clearPenArea(key: String) {
        main.post { PenAreaGuard.setArea(key, null) }
    }

    @ReactMethod
    fun clearPenAreas() {
        main.post { PenAreaGuard.clearAll() }
    }

    @ReactMethod
    fun startHostMonitor() {
        // Not posted: the monitor is started on the calling thread.
        PenAreaGuard.startMonitor()
    }

    @ReactMethod
    fun setScreen(width: Double, height: Double, rotation: Double) {
        main.post { PenAreaGuard.setScreen(width.toInt(), height.toInt(), rotation.toInt()) }
    }

    @ReactMethod
    fun openRadialMenu(x: Double, y: Double) {
        main.post { openRadial(x.toInt(), y.toInt()) }
    }

    /**
     * A cell counts as tapped only when the down and the up land on the same cell. Returning true
     * consumes the down, so the matching up arrives here.
     */
    private fun onTileTouch(t: TilesView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> t.pressed = t.hitAt(e.x, e.y)
            MotionEvent.ACTION_UP -> {
                // Pressing p1 and releasing over p2 gives null, so nothing is emitted.
                val id = t.hitAt(e.x, e.y)?.takeIf { it == t.pressed }
                t.pressed = null
                when (id) {
                    null -> {}
                    TilesView.ACTION_OPEN_MENU -> emit("openMenu")
                    else -> t.presets.firstOrNull { it.id == id }?.let { p ->
                        setActivePreset(p.id)
                        // The tapped preset is made active before its raw fields go to JS.
                        emit("presetSelected", presetEvent(p.id, p.type, p.rawType, p.rawSize, p.rawColor, p.eraserMode))
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> t.pressed = null
        }
        return true
    }

    private fun presetEvent(id: String, type: String, rawType: Int, rawSize: Int, rawColor: Int, eraserMode: String?) =
        Arguments.createMap().apply {
            putString("id", id); putString("type", type); putInt("rawType", rawType)
            putInt("rawSize", rawSize); putInt("rawColor", rawColor); putString("eraserMode", eraserMode)
        }

    private fun openRadial(x: Int, y: Int) {
        // Only one tray exists at a time, so an open one is removed first.
        radial?.let(::remove)
        // The window is a 236 dp square centred on (x, y): at density 1.0, (500, 600) gives an
        // origin of (382, 482).
        val size = (236 * density).toInt()
        val posX = x - size / 2
        val posY = y - size / 2
        // lateinit lets the onDismiss lambda refer to the view it is passed into.
        lateinit var view: RadialMenuView
        view = RadialMenuView(ctx, x, y, visiblePresets(), radialSlots, activePresetId, inDocument(),
            onAction = { a ->
                emit("radialAction", presetEvent(a.id, a.family, a.rawType, a.rawSize, a.rawColor, a.eraserMode)
                    .apply { putString("presetId", a.presetId) })
            },
            onDismiss = { PenGestureTracker.stop(); remove(view); if (radial === view) radial = null })
        radial = view
        wm.addView(view, overlayParams(posX, posY, size, size))
        // The tracker is given both the target point and the window origin.
        PenGestureTracker.start(x, y, posX, posY, view)
    }
}
