/*
 * Each test builds MainActivity under Robolectric, takes the view managers its delegate gathered
 * from the app's packages, and creates views through them, so every prop in the map reaches the
 * manager's setter of that name. A listener on the static device event emitter records the payload
 * of each event named SyneTroPreview. Preview views are measured and laid out at their own widthPx
 * and heightPx before they are drawn or tapped, and each tap ends by idling the main looper so
 * work posted by the view runs before the events are checked.
 */
package com.synetro.strip

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.synetro.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.function.BiConsumer

/** The SyneTroPreview and SyneTroGlyph components, built by the view managers the app registers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewManagersTest {
    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty list.
     */
    private val events = mutableListOf<Any?>()
    private val listener = BiConsumer<String, Any?> { name, data -> if (name == "SyneTroPreview") events.add(data) }
    private lateinit var ctx: ThemedReactContext
    private lateinit var managers: List<ViewManager<*, *>>

    @Before
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val delegate = activity.reactActivityDelegate
        ctx = ThemedReactContext(delegate.reactContext, activity)
        managers = delegate.viewManagers
        // LISTENERS is static and shared by every test, so the listener is added here and removed
        // after each test; otherwise an earlier test's listener would keep collecting.
        DeviceEventManagerModule.LISTENERS.add(listener)
    }

    @After
    fun stop() {
        DeviceEventManagerModule.LISTENERS.remove(listener)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> create(name: String, props: Map<String, Any?>): T =
        (managers.single { it.name == name } as ViewManager<T, *>).createView(ctx, props)

    /**
     * putInt stores its numbers as Double, as the bridge does.
     */
    private fun preset(id: String) = Arguments.createMap().apply {
        putString("id", id); putString("label", id); putString("type", "needle"); putString("widthMm", "0.5")
        putString("color", "black"); putInt("rawType", 10); putInt("rawSize", 500); putInt("rawColor", 0)
    }

    private fun preview(props: Map<String, Any?>): TilesView {
        val list = Arguments.createArray().apply { add(preset("a")); add(preset("b")); add(preset("c")) }
        // The presets list is joined with the extra props, so a test may add activeId, editMode or
        // selectedId.
        return create<TilesView>("SyneTroPreview", mapOf("presets" to list) + props).apply {
            measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY))
            layout(0, 0, widthPx, heightPx)
        }
    }

    private fun draw(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point and time form the tap; the event is recycled once it
        // has been dispatched.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(t, t, action, x, y, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun previewDrawsItsPropsAndATapSelectsATile() {
        val view = preview(mapOf("activeId" to "b"))
        assertEquals(listOf("a", "b", "c"), view.presets.map { it.id })
        // The test treats three presets as three equal rows. For example, a heightPx of 300 gives
        // row 100, and a tap at y 250 lands in the third tile, c.
        val row = view.heightPx / 3
        val bitmap = draw(view)
        // The active tile is drawn inverted: black at its right edge, where an inactive tile is white.
        assertEquals(Color.BLACK, bitmap.getPixel(view.widthPx - 8, row + row / 2))
        assertEquals(Color.WHITE, bitmap.getPixel(view.widthPx - 8, 2 * row + row / 2))

        tap(view, 10f, 2.5f * row)
        assertEquals(listOf(mapOf("type" to "select", "id" to "c")), events)
    }

    @Test
    fun previewInEditModeReportsMovesAndAdds() {
        val view = preview(mapOf("editMode" to true, "selectedId" to "b"))
        // In edit mode the test divides the height by four, one row for each tile plus a final row
        // for add.
        val row = view.heightPx / 4
        // A tap 2 px inside the top of tile b expects a move up (-1). A tap 2 px above its bottom
        // expects a move down (+1), and a tap in the last row expects add.
        tap(view, 10f, row + 2f)
        tap(view, 10f, 2f * row - 2f)
        tap(view, 10f, 3.5f * row)
        assertEquals(listOf(
            mapOf("type" to "move", "id" to "b", "dir" to -1.0),
            mapOf("type" to "move", "id" to "b", "dir" to 1.0),
            mapOf("type" to "add")), events)
        // A press that lifts over another tile is no tap.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 14f, 7f, 0))
        // The press starts in tile a and lifts in tile c, so the count stays at the three earlier
        // events.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, 2.5f * row, 0))
        assertEquals(3, events.size)
    }

    @Test
    fun glyphDrawsItsFamilyInTheColourOfItsDarkProp() {
        val glyph = create<GlyphView>("SyneTroGlyph", mapOf("family" to "eraser", "dark" to true, "eraserMode" to "stroke"))
        assertEquals(listOf("eraser", true, "stroke"), listOf(glyph.family, glyph.dark, glyph.eraserMode))
        glyph.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY))
        glyph.layout(0, 0, 48, 48)
        // getPixels copies the whole 48 by 48 drawing, row by row, into the array.
        val pixels = draw(glyph).let { b -> IntArray(48 * 48).also { b.getPixels(it, 0, 48, 0, 0, 48, 48) } }
        assertTrue(pixels.any { it == Color.WHITE })
        assertTrue(pixels.none { it == Color.BLACK })
        // A null family prop leaves the glyph on needle.
        create<GlyphView>("SyneTroGlyph", mapOf("family" to null)).also { assertEquals("needle", it.family) }
    }
}
