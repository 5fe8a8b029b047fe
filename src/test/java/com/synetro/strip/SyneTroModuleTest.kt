/*
 * Builds MainActivity under Robolectric, takes the SyneTroModule its package created and calls its
 * methods as JS would, idling the main looper so the posted window work runs. Device events are
 * caught by a listener added to DeviceEventManagerModule.LISTENERS, and pen-area results are read
 * from log lines tagged SyneTro. The companion's fields are static, so each test resets
 * activeHostPackage and ends by stopping the tick and hiding the strip. Host log lines are fed
 * through PenAreaGuard's private onLogLine by reflection, and the module's private overlay fields
 * are read the same way.
 */
package com.synetro.strip

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.synetro.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.function.BiConsumer

/** Plays the JS side of the strip against the module that the app's own package builds. */
@RunWith(RobolectricTestRunner::class)
class SyneTroModuleTest {
    private val events = mutableListOf<Pair<String, Any?>>()
    private val listener = BiConsumer<String, Any?> { name, data -> events.add(name to data) }
    private lateinit var module: SyneTroModule

    @Before
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        module = activity.reactActivityDelegate.nativeModules.filterIsInstance<SyneTroModule>().single()
        DeviceEventManagerModule.LISTENERS.add(listener)
        // Companion fields outlive a test, so a host left by an earlier test would change which
        // presets show.
        SyneTroModule.activeHostPackage = null
    }

    @After
    fun stop() {
        DeviceEventManagerModule.LISTENERS.remove(listener)
        module.stopTick()
        module.hideStrip()
        // Runs the removal that hideStrip posted before the next test starts.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * There is no eraserMode key, so parsePresets gives null for it.
     */
    private fun preset(id: String, type: String = "needle") = Arguments.createMap().apply {
        putString("id", id); putString("label", id.uppercase()); putString("type", type)
        putString("widthMm", "0.5"); putString("color", "black")
        putInt("rawType", 10); putInt("rawSize", 500); putInt("rawColor", 0)
    }

    private fun presets(vararg maps: ReadableMap) = Arguments.createArray().apply { maps.forEach { add(it) } }

    /**
     * A down and an up at the same point hit the same cell, which onTileTouch needs before it
     * counts a tap; the idle runs the work the tap posts.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
        idle()
    }

    @Test
    fun stripOverlayShowsThePresetsAndATapPicksOne() {
        module.setPresets(presets(preset("p1"), preset("p2", "marker")))
        module.showStrip(10.0, 20.0, false, false)
        idle()
        val tiles = SyneTroModule.tiles!!
        assertEquals(listOf("p1", "p2"), tiles.presets.map { it.id })
        val lp = tiles.layoutParams as WindowManager.LayoutParams
        // The window sits at the requested (10, 20) and takes the strip's own pixel size.
        assertEquals(listOf(10, 20, tiles.widthPx, tiles.heightPx), listOf(lp.x, lp.y, lp.width, lp.height))

        // A point three quarters of the way down the strip lands on p2, the second cell.
        tap(tiles, 20f, tiles.heightPx * 0.75f)
        val (name, data) = events.single { it.first == "presetSelected" }
        assertEquals("presetSelected", name)
        assertEquals("p2", (data as ReadableMap).getString("id"))
        assertEquals("marker", data.getString("type"))
        assertEquals("p2", tiles.activePresetId)

        module.hideStrip()
        idle()
        assertNull(SyneTroModule.tiles)
        assertNull(tiles.parent)
    }

    @Test
    fun bubbleOpensAnEmptyStripWhoseCellOpensTheMenu() {
        // With no presets the strip holds only the cell that opens the menu.
        module.setPresets(presets())
        module.showBubble(0.0, 100.0, 40.0)
        idle()
        field<BubbleView>("bubble").performClick()
        idle()
        val tiles = SyneTroModule.tiles!!
        val lp = tiles.layoutParams as WindowManager.LayoutParams
        // The strip opens at the bubble's x plus its size, 0 + 40 = 40, and at the same y of 100.
        assertEquals(listOf(40, 100), listOf(lp.x, lp.y))
        tap(tiles, 5f, 5f)
        // The bubble event comes first and reports the strip open; the menu cell's event follows
        // with no data.
        assertEquals(listOf("bubble" to true, "openMenu" to null), events)
        field<BubbleView>("bubble").performClick()
        idle()
        assertNull(SyneTroModule.tiles)
    }

    @Test
    fun textSelectionPresetsShowOnlyInADocument() {
        module.setPresets(presets(preset("pen"), preset("sel", "selectText")))
        // With no active host the "selectText" preset is hidden.
        module.setHostPackages("host.note", null)
        assertEquals(listOf("pen"), SyneTroModule.visiblePresets().map { it.id })
        // An active host that differs from the note app counts as a document.
        module.setHostPackages("host.note", "host.document")
        assertEquals(listOf("pen", "sel"), SyneTroModule.visiblePresets().map { it.id })
    }

    @Test
    fun tickEmitsUntilStoppedAndRefreshesTheStripForADocument() {
        module.setPresets(presets(preset("pen"), preset("sel", "selectText")))
        module.setHostPackages("host.note", null)
        module.showStrip(0.0, 0.0, false, false)
        idle()
        module.startTick(100.0)
        idle()
        // Set directly rather than through setHostPackages, so the strip refresh that brings "sel"
        // in comes from the tick.
        SyneTroModule.activeHostPackage = "host.document"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // Three ticks run within the first 250 ms at a 100 ms interval.
        assertEquals(3, events.count { it.first == "tick" })
        assertEquals(listOf("pen", "sel"), SyneTroModule.tiles!!.presets.map { it.id })
        module.stopTick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // No further tick follows stopTick.
        assertEquals(3, events.count { it.first == "tick" })
    }

    private fun lastSend(): String = ShadowLog.getLogsForTag("SyneTro").map { it.msg }.last { it.startsWith("pen areas: sent") }

    @Test
    fun penAreasArePaddedRotatedAndCleared() {
        module.clearPenAreas()
        module.setScreen(1920.0, 2560.0, 0.0)
        module.setPenArea("a", 10.0, 20.0, 110.0, 70.0)
        idle()
        // The area grows by 4 px on each side, so (10, 20, 110, 70) becomes (6, 16, 114, 74).
        assertEquals("pen areas: sent 1 (host 0, ours 1) ok=false [Rect(6, 16 - 114, 74)]", lastSend())

        module.setScreen(2560.0, 1920.0, 1.0)
        module.setPenArea("a", 104.0, 204.0, 296.0, 396.0)
        idle()
        // At rotation 1 with a 2560 x 1920 screen, padding gives (100, 200, 300, 400). Then 1920 −
        // 400 = 1520 and 1920 − 200 = 1720 become left and right, and 100 and 300 become top and
        // bottom.
        assertEquals("pen areas: sent 1 (host 0, ours 1) ok=false [Rect(1520, 100 - 1720, 300)]", lastSend())

        module.clearPenArea("a")
        idle()
        // With no areas left, a single sentinel rect is still sent.
        assertEquals("pen areas: sent 1 (host 0, ours 0) ok=false [Rect(0, 0 - 18888, 18888)]", lastSend())
        module.setScreen(1920.0, 2560.0, 0.0)
        // Restores the unrotated screen, since PenAreaGuard keeps it across tests.
        idle()
    }

    /** The host's log lines, as the monitor thread hands them on. */
    private fun hostLog(vararg lines: String) {
        // onLogLine is private; the 100 ms idle lets any delayed work it posts run.
        val onLogLine = PenAreaGuard::class.java.getDeclaredMethod("onLogLine", String::class.java).apply { isAccessible = true }
        lines.forEach { onLogLine.invoke(PenAreaGuard, it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun hostLogSetsTheHostListTextSelectionAndTheRadialTray() {
        module.clearPenAreas()
        module.setScreen(1920.0, 2560.0, 0.0)
        module.setPenArea("a", 10.0, 20.0, 110.0, 70.0)
        hostLog("I/HandWriteClient: sendDisableAreaInfo", "I/HandWriteClient: rectList.get(0) : (0,0,100,50)",
            "I/HandWriteClient: rectList.get(1) : (200,300,10,10)", "I/HandWriteClient: rectList.get(0) : (5,5,5,5)")
        // The host's rects read as left, top, width, height, so (200, 300, 10, 10) becomes 200,
        // 300 to 210, 310. The later get(0) line, with no new sendDisableAreaInfo before it, adds
        // nothing.
        assertEquals("pen areas: sent 3 (host 2, ours 1) ok=false " +
            "[Rect(0, 0 - 100, 50), Rect(200, 300 - 210, 310), Rect(6, 16 - 114, 74)]", lastSend())

        hostLog("I/Document: selectModel: 0")
        assertEquals(SyneTroModule.DocTool.SELECT_TEXT, SyneTroModule.currentDocumentTool)
        // Text selection adds a rect covering the whole 1920 x 2560 screen.
        assertTrue(lastSend().endsWith("Rect(6, 16 - 114, 74), Rect(0, 0 - 1920, 2560)]"))
        hostLog("I/SideBarView: sidebarEraserClick", "I/Document: selectModel: -1")
        assertEquals(SyneTroModule.DocTool.ERASER, SyneTroModule.currentDocumentTool)
        // Switching to the eraser drops that full-screen rect, leaving three.
        assertTrue(lastSend().startsWith("pen areas: sent 3 "))

        module.setQuickRadialEnabled(false)
        hostLog("I/Note: showShortcutMenuAt: x=300.0 y=400.0")
        // With quick radial off, the shortcut log line opens no tray.
        assertEquals(null, field<RadialMenuView?>("radial"))
        module.setQuickRadialEnabled(true)
        hostLog("I/Note: showShortcutMenuAt: x=300.0 y=400.0")
        // With quick radial on, the tray targets the point given in the log line.
        assertEquals(listOf(300, 400), field<RadialMenuView>("radial").let { listOf(it.targetX, it.targetY) })
        // An empty host list (its one rect has no size) leaves nothing to send.
        module.clearPenAreas()
        hostLog("I/HandWriteClient: sendDisableAreaInfo", "I/HandWriteClient: rectList.get(0) : (0,0,0,0)")
        assertTrue(lastSend().startsWith("pen areas: sent 2 (host 2, ours 0)"))
        // The host clearing its list logs the sentinel alone, which empties the host's part of ours.
        hostLog("I/HandWriteClient: sendDisableAreaInfo", "I/HandWriteClient: rectList.get(0) : (0,0,100,50)")
        module.setPenArea("a", 10.0, 20.0, 110.0, 70.0)
        hostLog("I/HandWriteClient: sendDisableAreaInfo", "I/HandWriteClient: rectList.get(0) : (0,0,18888,18888)")
        assertEquals("pen areas: sent 1 (host 0, ours 1) ok=false [Rect(6, 16 - 114, 74)]", lastSend())
    }

    @Test
    fun radialTraySlideAndReleaseOnAButtonPicksItsAction() {
        module.setPresets(presets(preset("p1"), preset("e1", "eraser")))
        module.openRadialMenu(500.0, 600.0)
        idle()
        val tray = field<RadialMenuView>("radial")
        val d = tray.resources.displayMetrics.density
        // Before layout the card's centre is one card radius in; slot 0 sits straight above it.
        tap(tray, 118f * d, (118f - 74f) * d)
        val picked = events.single { it.first == "radialAction" }.second as ReadableMap
        // Both id and presetId name p1.
        assertEquals("p1", picked.getString("id"))
        assertEquals("p1", picked.getString("presetId"))
        // A pick dismisses the tray, which removes its window.
        assertNull(tray.parent)
    }

    /**
     * Reads the module's private fields by reflection, since the tests need the bubble and tray
     * views.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(name: String): T =
        SyneTroModule::class.java.getDeclaredField(name).apply { isAccessible = true }.get(module) as T
}
