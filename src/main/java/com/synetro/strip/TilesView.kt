/*
 * Draws a strip of pen-preset cells on a rounded white card and maps touch points back to a preset
 * id or one of the ACTION_* strings. Cell size and count come from cellLen and cellCount, which
 * both onDraw and hitAt read, so drawn cells and tap targets line up as long as the view is laid
 * out at widthPx by heightPx. onDraw paints the card, clips to it, and gives each cell to
 * drawPresetCell or drawPlusCell. Each of those calls drawCellBackground first and then draws its
 * content. The ink and labelPaint objects are shared and changed by every helper, so each helper
 * puts the colour back to black, and the alignment back to left, before it returns.
 */
package com.synetro.strip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * The pen-tile strip: one [StripPreset] per cell, drawn on a white card with
 * a black frame. In edit mode a PLUS cell follows the presets; with no presets
 * and edit mode off, a single PLUS cell opens the menu.
 *
 * Horizontal mode lays the cells out in a ROW instead of a column: icon on
 * top (with the size swatch beside or below it), name small underneath;
 * separators are vertical and selected-tile arrows point left/right.
 */
class TilesView(
    context: Context,
    val tile: Int,
    private val density: Float,
    var presets: List<StripPreset> = emptyList(),
    var activePresetId: String? = null,
    var compactMode: Boolean = false,
    var horizontalMode: Boolean = false,
    var editMode: Boolean = false,
) : View(context) {

    /**
     * hitAt returns these strings in place of a preset id. drawPlusCell also compares pressed
     * against ACTION_ADD or ACTION_OPEN_MENU to decide whether the plus cell is drawn inverted.
     */
    companion object {
        const val ACTION_ADD = "__add__"
        const val ACTION_MOVE_BACK = "__move_back__"
        const val ACTION_MOVE_FORWARD = "__move_forward__"
        /** First-run placeholder (no presets yet): the cell behaves like the
         *  + — one tap opens the menu. */
        const val ACTION_OPEN_MENU = "__open_menu__"

        /**
         * Direction codes for drawArrow; any value other than these first three is drawn as a
         * right-pointing arrow.
         */
        private const val ARROW_UP = 0
        private const val ARROW_DOWN = 1
        private const val ARROW_LEFT = 2
        private const val ARROW_RIGHT = 3
        /**
         * Smallest swatch radius in px, so a very thin size still shows as a visible dot.
         */
        private const val MIN_SWATCH_PX = 1.5f
    }

    /**
     * Converts dots per inch to px per mm by dividing by 25.4. For example, xdpi 320 gives about
     * 12.6 px/mm, and the fallback at density 2 gives 320 / 25.4, which is the same.
     */
    private val pxPerMm = resources.displayMetrics.let { dm ->
        // Sanity-check xdpi and fall back to the density bucket if it looks wrong.
        if (dm.xdpi in 100f..700f) dm.xdpi / 25.4f else density * 160f / 25.4f
    }
    /**
     * Inner margin, e.g. 12 px at density 2; the content helpers use it to place the swatch and to
     * ellipsize labels.
     */
    val pad = (6 * density).toInt()

    /** Bare strip: no outer frame, only one solid rule along the far edge. */
    var bare: Boolean = false
    /**
     * Fixed dp sizes converted to px once; at density 2, vFullWidth is 372 px and vRowH is 104 px.
     */
    private val vFullWidth = (186 * density).toInt()
    private val vCompactWidth = (76 * density).toInt()
    private val vRowH = (52 * density).toInt()
    private val vCompactRowH = (48 * density).toInt()
    private val hFullCellW = (84 * density).toInt()
    private val hCompactCellW = (54 * density).toInt()
    private val hCellH = (72 * density).toInt()

    /**
     * Bounds are tested against widthPx and heightPx rather than the view's measured size.
     * Example: a vertical full strip at density 2 has cellLen 104, so y = 250 gives row 2; with
     * two presets in edit mode, that row is the plus cell and returns ACTION_ADD.
     */
    fun hitAt(x: Float, y: Float): String? {
        // The strip owns its whole bounds; in the selected cell the outer
        // thirds map to the move arrows. Taps outside the strip return null.
        if (x < 0 || y < 0 || x > widthPx || y > heightPx) return null
        val along = if (horizontalMode) x else y
        val row = (along / cellLen).toInt()
        val preset = presets.getOrNull(row)
        if (preset == null) {
            return when {
                editMode && row == presets.size -> ACTION_ADD
                !editMode && presets.isEmpty() && row == 0 -> ACTION_OPEN_MENU
                else -> null
            }
        }
        // Example: with cellLen 104, selected row 1 has rowTop 104. A tap below 138.7 moves the
        // preset back, a tap above 173.3 moves it forward, and the middle third returns the id. In
        // the first or last cell, the missing direction falls through to the id as well.
        if (editMode && preset.id == selectedId) {
            val rowTop = cellLen * row
            when {
                along < rowTop + cellLen / 3f && row > 0 -> return ACTION_MOVE_BACK
                along > rowTop + cellLen * 2f / 3f && row < presets.size - 1 -> {
                    return ACTION_MOVE_FORWARD
                }
            }
        }
        return preset.id
    }

    /**
     * The style, colour, stroke width and cap of ink are changed by each draw helper; the colour
     * is always reset to black afterwards.
     */
    private val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val paper = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK; textSize = 20f * density; typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Draws a preset's colour swatch at its true physical size ([rawSize] / 1000
     * mm, clamped to 0.1–10 mm, converted with [pxPerMm]), centred at ([cx], [cy]).
     * If the true radius exceeds [maxDp] dp, the swatch is clamped to that and
     * labelled with its size in mm. Returns the drawn radius in px.
     */
    private fun drawSizeSwatch(canvas: Canvas, p: StripPreset, cx: Float, cy: Float,
        maxDp: Float, inverted: Boolean): Float {
        // rawSize is thousandths of a mm. For example, 500 gives 0.5 mm, a radius of 0.25 × 12.6 ≈
        // 3.2 px.
        val mm = (p.rawSize / 1000f).coerceIn(0.1f, 10f)
        val trueR = max(MIN_SWATCH_PX, mm / 2f * pxPerMm)
        val maxR = maxDp * density
        val r = min(trueR, maxR)
        Glyphs.drawColorSwatch(canvas, p.color, cx, cy, r, inverted)
        // Example: 10 mm at 12.6 px/mm gives trueR 63, which is above maxR 36 (18dp at density 2).
        // The swatch is drawn at 36 px and labelled "10"; 2.5 mm would read "2.5".
        if (trueR > maxR) {
            val txt = if (mm % 1f == 0f) "${mm.toInt()}" else String.format(Locale.US, "%.1f", mm)
            Glyphs.drawSwatchLabel(canvas, p.color, txt, cx, cy, r)
        }
        return r
    }

    // ---- layout ----
    private val cellLen: Int get() =
        if (horizontalMode) (if (compactMode) hCompactCellW else hFullCellW)
        else (if (compactMode) vCompactRowH else vRowH)
    /**
     * Never below 1, so an empty strip outside edit mode still has its open-menu cell. Edit mode
     * adds one trailing plus cell after the presets.
     */
    private val cellCount get() = max(1, presets.size + if (editMode) 1 else 0)

    /**
     * Example: horizontal full mode with three presets in edit mode is 4 × 84dp wide and hCellH
     * tall; vertical mode has a fixed width and grows in height.
     */
    val widthPx: Int
        get() = if (horizontalMode) cellCount * cellLen
        else if (compactMode) vCompactWidth else vFullWidth

    val heightPx: Int
        get() = if (horizontalMode) hCellH else cellCount * cellLen

    /**
     * Setting selectedId does not redraw the view by itself; the pressed setter redraws only when
     * the value actually changes.
     */
    var selectedId: String? = null
    var pressed: String? = null
        set(v) { if (field != v) { field = v; invalidate() } }

    /**
     * The card rectangle is inset by half the frame width so the stroked frame lies fully inside
     * the view. The frame width is max(2.5, 2dp), e.g. 4 px at density 2.
     */
    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // A white card with rounded corners when not editing; square corners
        // while editing. Cells are clipped to the card.
        val frame = max(2.5f, density * 2f)
        val cr = if (editMode) 0f else density * 8f
        val r = RectF(frame / 2, frame / 2, w - frame / 2, h - frame / 2)
        // Clipping keeps inverted cell fills and separators inside the rounded corners.
        val clip = android.graphics.Path().apply { addRoundRect(r, cr, cr, android.graphics.Path.Direction.CW) }
        canvas.drawRoundRect(r, cr, cr, paper)
        canvas.save()
        canvas.clipPath(clip)
        // Rows past the last preset are plus cells, and their action follows editMode in the same
        // way hitAt decides which action to return.
        for (row in 0 until cellCount) {
            val rf = cellLen.toFloat()
            val cell = if (horizontalMode) RectF(row * rf, 0f, (row + 1) * rf, h)
            else RectF(0f, row * rf, w, (row + 1) * rf)
            val p = presets.getOrNull(row)
            if (p != null) drawPresetCell(canvas, row, p, cell)
            else drawPlusCell(canvas, row, cell, if (editMode) ACTION_ADD else ACTION_OPEN_MENU)
        }
        canvas.restore()
        // Drawn after restore(), so the frame or edge rule is not clipped and lies over the cells'
        // outer edges.
        if (bare) {
            // Bare: one solid rule on the far edge (right of a horizontal
            // strip, bottom of a vertical one) instead of the full frame.
            ink.style = Paint.Style.FILL
            if (horizontalMode) canvas.drawRect(w - frame, 0f, w, h, ink)
            else canvas.drawRect(0f, h - frame, w, h, ink)
        } else {
            ink.style = Paint.Style.STROKE
            ink.strokeWidth = frame
            canvas.drawRoundRect(r, cr, cr, ink)
        }
    }

    private fun drawPresetCell(canvas: Canvas, row: Int, p: StripPreset, cell: RectF) {
        val selected = editMode && p.id == selectedId
        val active = p.id == activePresetId
        // A pressed cell is always inverted. Otherwise, edit mode inverts the selected cell and
        // normal mode inverts the active one.
        val inverted = p.id == pressed || (if (editMode) selected else active)
        drawCellBackground(canvas, row, cell, inverted)
        val fg = if (inverted) Color.WHITE else Color.BLACK
        // While editing, the ACTIVE tile keeps a hairline ▢
        // — selection stays the inverted cell.
        if (editMode && active) {
            val inset = 2.25f * density
            ink.style = Paint.Style.STROKE; ink.strokeWidth = 2f * density; ink.color = fg
            canvas.drawRect(cell.left + inset, cell.top + inset, cell.right - inset,
                cell.bottom - inset, ink)
            // Undo the foreground colour set above so later ink users start from black.
            ink.color = Color.BLACK
        }
        val cx: Float; val cy: Float
        if (horizontalMode) {
            // The icon centre sits near the top of a horizontal cell; the name and arrows are
            // placed relative to this cy.
            cx = cell.centerX(); cy = cell.top + (if (compactMode) 17f else 16f) * density
            drawHorizontalContent(canvas, p, cell, cx, cy, fg, inverted)
        } else {
            cx = cell.left + pad + 14f * density; cy = cell.centerY()
            drawVerticalContent(canvas, p, cell, cx, cy, fg, inverted)
        }
        if (selected) {
            // Arrows appear only where hitAt would accept a move: back when the preset is not
            // first, forward when it is not last.
            val i = presets.indexOf(p)
            val back = i > 0
            val fwd = i < presets.size - 1
            if (horizontalMode) {
                // Arrows point sideways along the direction of travel.
                val off = 7f * density
                if (back) drawArrow(canvas, cell.left + off, cy, ARROW_LEFT, fg)
                if (fwd) drawArrow(canvas, cell.right - off, cy, ARROW_RIGHT, fg)
            } else {
                // Far enough below / above that the glyph can't clip at the cell edge.
                val off = 6.5f * density
                if (back) drawArrow(canvas, cx, cell.top + off, ARROW_UP, fg)
                if (fwd) drawArrow(canvas, cx, cell.bottom - off, ARROW_DOWN, fg)
            }
        }
    }

    /** Vertical cell body — icon, name and size swatch in a row; in compact
     *  mode only the icon and swatch (or a centred icon for tools without a
     *  size). */
    private fun drawVerticalContent(canvas: Canvas, p: StripPreset, cell: RectF,
        cx: Float, cy: Float, fg: Int, inverted: Boolean) {
        val w = cell.width()
        // Text selection, lasso and non-regular eraser modes have no size, so they get no swatch
        // and a larger or wider layout instead.
        val noSize = p.type == "selectText" || p.type == "lasso"
            || (p.type == "eraser" && p.eraserMode != null && p.eraserMode != "regular")
        if (compactMode) {
            if (noSize) {
                Glyphs.drawPenFamilyIcon(canvas, p.type, w / 2f, cy, 24f * density, fg, p.eraserMode)
            } else {
                Glyphs.drawPenFamilyIcon(canvas, p.type, cx, cy, 22f * density, fg, p.eraserMode)
                drawSizeSwatch(canvas, p, w - pad - 16f * density, cy, 16f, inverted)
            }
        } else {
            Glyphs.drawPenFamilyIcon(canvas, p.type, cx, cy, 23f * density, fg, p.eraserMode)
            val tx = cx + 15f * density
            val maxW: Float
            if (noSize) {
                maxW = w - pad - tx
            } else {
                // Uniform 18dp max; oversize tiles show their "X.X mm" label
                // instead of a misleadingly tiny true-scale dot.
                val sr = drawSizeSwatch(canvas, p, w - pad - 14f * density, cy, 18f, inverted)
                // Label width runs from tx to the swatch's left edge, less a 6dp gap; max(20f,
                // maxW) below keeps it from collapsing to nothing or going negative.
                maxW = (w - pad - 14f * density) - sr - tx - 6f * density
            }
            labelPaint.color = fg; labelPaint.textSize = 16f * density
            val label = android.text.TextUtils.ellipsize(p.label, labelPaint,
                max(20f, maxW), android.text.TextUtils.TruncateAt.END)
            canvas.drawText(label, 0, label.length, tx,
                cy - (labelPaint.descent() + labelPaint.ascent()) / 2f, labelPaint)
        }
    }

    /** Horizontal cell body — icon on top, the swatch beside it (standard)
     *  or near the bottom edge (compact), name small underneath in standard
     *  mode. The label is ellipsized to the cell width (labelPaint is shared
     *  with the vertical path — reset alignment afterwards). */
    private fun drawHorizontalContent(canvas: Canvas, p: StripPreset, cell: RectF,
        cx: Float, cy: Float, fg: Int, inverted: Boolean) {
        val w = cell.width()
        val noSize = p.type == "selectText" || p.type == "lasso"
            || (p.type == "eraser" && p.eraserMode != null && p.eraserMode != "regular")
        if (compactMode) {
            // The icon leads; the swatch sits near the bottom edge. Tools
            // without a size get a larger, centred icon instead.
            if (noSize) {
                Glyphs.drawPenFamilyIcon(canvas, p.type, cx, cell.centerY(), 24f * density, fg, p.eraserMode)
            } else {
                Glyphs.drawPenFamilyIcon(canvas, p.type, cx, cy, 20f * density, fg, p.eraserMode)
                drawSizeSwatch(canvas, p, cx, cell.bottom - 17f * density, 12f, inverted)
            }
        } else {
            Glyphs.drawPenFamilyIcon(canvas, p.type, cx, cy, 20f * density, fg, p.eraserMode)
            if (!noSize) drawSizeSwatch(canvas, p, cx + 16f * density, cy, 8f, inverted)
            labelPaint.color = fg; labelPaint.textSize = 12f * density
            labelPaint.textAlign = Paint.Align.CENTER
            val label = android.text.TextUtils.ellipsize(p.label, labelPaint,
                w - pad * 2, android.text.TextUtils.TruncateAt.END)
            // The name is centred between a point 10dp below the icon centre and the bottom of the
            // cell.
            val textCy = (cy + 10f * density + cell.bottom) / 2f
            canvas.drawText(label, 0, label.length, cx,
                textCy - (labelPaint.descent() + labelPaint.ascent()) / 2f, labelPaint)
            // Restore the LEFT alignment that the vertical path draws with.
            labelPaint.textAlign = Paint.Align.LEFT
        }
    }

    private fun drawPlusCell(canvas: Canvas, row: Int, cell: RectF, action: String) {
        // The plus cell inverts when pressed holds the same action string that hitAt returns for
        // it.
        val inverted = pressed == action
        drawCellBackground(canvas, row, cell, inverted)
        ink.color = if (inverted) Color.WHITE else Color.BLACK
        ink.style = Paint.Style.STROKE; ink.strokeWidth = 3f * density; ink.strokeCap = Paint.Cap.ROUND
        val r = 9f * density; val cx = cell.centerX(); val cy = cell.centerY()
        canvas.drawLine(cx - r, cy, cx + r, cy, ink)
        canvas.drawLine(cx, cy - r, cx, cy + r, ink)
        // Restore the default cap and black colour for the other helpers.
        ink.strokeCap = Paint.Cap.BUTT; ink.color = Color.BLACK
    }

    /** Inverted fill, or a hairline divider before every cell but the first. */
    private fun drawCellBackground(canvas: Canvas, row: Int, cell: RectF, inverted: Boolean) {
        ink.style = Paint.Style.FILL
        if (inverted) canvas.drawRect(cell, ink)
        else if (row > 0) {
            // Rule on the cell boundary (clipped to the card).
            val t = 1.2f
            // The 1.2 px rule straddles the cell boundary and runs the full view width or height;
            // the card clip trims it at the corners.
            if (horizontalMode) canvas.drawRect(cell.left - t / 2, 0f, cell.left + t / 2, height.toFloat(), ink)
            else canvas.drawRect(0f, cell.top - t / 2, width.toFloat(), cell.top + t / 2, ink)
        }
    }

    /** dir: 0=up 1=down 2=left 3=right — solid triangle in [color]. */
    private fun drawArrow(canvas: Canvas, cx: Float, cy: Float, dir: Int, color: Int) {
        // s is the half-width of the triangle's base and t is half its depth along the pointing
        // axis; at density 2 these are 9 px and 5 px.
        val s = 4.5f * density; val t = 2.5f * density
        val p = android.graphics.Path()
        when (dir) {
            ARROW_UP -> { p.moveTo(cx, cy - t); p.lineTo(cx + s, cy + t); p.lineTo(cx - s, cy + t) }
            ARROW_DOWN -> { p.moveTo(cx, cy + t); p.lineTo(cx + s, cy - t); p.lineTo(cx - s, cy - t) }
            ARROW_LEFT -> { p.moveTo(cx - t, cy); p.lineTo(cx + t, cy - s); p.lineTo(cx + t, cy + s) }
            else -> { p.moveTo(cx + t, cy); p.lineTo(cx - t, cy - s); p.lineTo(cx - t, cy + s) }
        }
        p.close()
        ink.style = Paint.Style.FILL; ink.color = color
        canvas.drawPath(p, ink)
        ink.color = Color.BLACK
    }
}
