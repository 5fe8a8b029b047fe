/*
 * Shows a round pop-up menu of pen actions and turns a stylus slide-and-release into one chosen
 * action or a dismissal. The orbit items are built once at construction, and their list order is
 * the slot index used everywhere else. Hit testing and drawing both derive button positions from
 * the same card center and orbit maths, so they always agree. Either the outside controller feeds
 * pen moves through updatePointerPosition and then onPointerReleased, or the view's own
 * onTouchEvent does the same with a smaller slop. Both paths share highlightedIndex and call
 * onDismiss before onAction.
 */
package com.synetro.strip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View

/**
 * Radial (orbit) menu.
 *
 * A round card with the pen actions arranged on an orbit around a center
 * close button. Each button shows a glyph for its pen family; writing pens
 * also get a little ink dot tinted with the pen color and sized by its width.
 *
 * - SLIDE + RELEASE on a button → fire that action and dismiss.
 * - SLIDE + RELEASE anywhere else (or on the center) → dismiss.
 * - Lift without a slide → stay open with no highlight.
 */
class RadialMenuView(
    context: Context,
    val targetX: Int,
    val targetY: Int,
    val presets: List<StripPreset>,
    /** Controller-configured slots; if non-empty, the radial mirrors them. */
    val configured: List<StripPreset>,
    val activePresetId: String?,
    val isDocument: Boolean,
    val onAction: (RadialAction) -> Unit,
    val onDismiss: () -> Unit,
    val dismissNativeRing: () -> Unit = {}
) : View(context) {

    // Every dp-style size below is multiplied by this, so the card keeps the same physical
    // proportions across screens.
    private val density = resources.displayMetrics.density

    /** Pixels-per-millimetre from the display's real metadata (DisplayMetrics.xdpi),
     *  falling back to the 160-dpi convention (density * 160 / 25.4).
     *  Sanity-clamped so a bogus xdpi can't yield a nonsense swatch. */
    private val pxPerMm: Float = run {
        // Worked example: xdpi 320 gives 320 / 25.4 ≈ 12.6 px per mm; an xdpi outside 100..700
        // uses the density-based estimate instead, e.g. density 2 gives 320 / 25.4.
        val x = resources.displayMetrics.xdpi
        if (x in 100f..700f) x / 25.4f else (density * 160f) / 25.4f
    }

    // Geometry, scaled by display density
    private val rCard   = 118f * density   // card radius
    // Button centers sit on this circle, and rOrbit + rBtn = 98 dp stays inside the 118 dp card.
    private val rOrbit  = 74f * density    // orbit radius
    private val rBtn    = 24f * density    // button outer radius
    private val rCenter = 20f * density    // center circle

    // Built once from the constructor lists, so later changes to presets are not reflected; the
    // index into this list is what highlightedIndex, itemAt and onDraw share.
    val items = buildItems()

    /** Index the pen is currently hovering over. -1 = center, 0..N = items
     *  slot, -2 = none. */
    private var highlightedIndex: Int = -2

    // ── Paints ──────────────────────────────────────────────────────────
    private val cardFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL; color = Color.WHITE
    }
    private val cardStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; color = Color.BLACK
        strokeWidth = maxOf(2f, 2.5f * density)
    }
    private val guideStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; color = 0xFFE0E0E0.toInt()
        strokeWidth = 1f * density
    }
    private val btnFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val btnStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; color = Color.BLACK
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        textSize = 10f * density
        textAlign = Paint.Align.CENTER
    }
    private val centerIconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 2.2f * density
    }

    /** Builds the orbit buttons: the configured slots if any, otherwise the
     *  writing pens from the presets plus Stroke eraser and Lasso. */
    private fun buildItems(): List<RadialAction> {
        // Configured slots are taken as-is and in order, with no cap on count, so the orbit
        // spacing shrinks as more are added.
        if (configured.isNotEmpty()) {
            // Controller-configured slots. presetId carries the StripPreset id.
            return configured.map { p ->
                val lbl = if (p.type == "eraser" && p.eraserMode == "stroke") "Stroke"
                          else if (p.type == "eraser") "Erase" else p.label
                // The preset id is passed both as the action id and as presetId, which is what
                // onDraw compares against activePresetId.
                RadialAction(p.id, lbl, p.type, p.color, p.widthMm,
                             p.rawType, p.rawSize, p.rawColor, p.eraserMode, p.id)
            }
        }
        // Fallback (no controller configured): up to four writing pens from
        // the presets + Stroke + Lasso. When the pack has no writing pens at
        // all, show two standard writing tools so the ring is never pen-less.
        val actions = ArrayList<RadialAction>()
        // Only eraser and lasso are excluded, so any other type counts as a writing pen here.
        val pens = presets.filter { it.type != "eraser" && it.type != "lasso" }
        if (pens.isNotEmpty()) {
            // At most four pens plus the eraser and lasso slots below, so this fallback ring holds
            // between four and six items.
            pens.take(4).forEach { p ->
                actions.add(RadialAction(p.id, p.label, p.type, p.color, p.widthMm,
                                      p.rawType, p.rawSize, p.rawColor, p.eraserMode, p.id))
            }
        } else {
            // Standard writing tools: 0.5mm (size 500) and 0.7mm (size 700).
            actions.add(RadialAction("__default_pen1__", "0.5mm", "needle", "black", "0.5",
                                  10, 500, 0x00))
            // These built-in entries pass no presetId argument, so they carry no id from the
            // presets list.
            actions.add(RadialAction("__default_pen2__", "0.7mm", "ink", "black", "0.7",
                                  11, 700, 0x00))
        }

        // Prefers a stroke-mode eraser and settles for any eraser, but the slot is always labelled
        // Stroke and sent with mode "stroke"; with no eraser preset at all, fixed raw values are
        // used.
        val stroke = presets.firstOrNull { it.type == "eraser" && it.eraserMode == "stroke" } ?: presets.firstOrNull { it.type == "eraser" }
        actions.add(RadialAction(stroke?.id ?: "__stroke_eraser__", "Stroke", "eraser", stroke?.color ?: "black", stroke?.widthMm ?: "0.5",
            stroke?.rawType ?: 0x03, stroke?.rawSize ?: 0x190, stroke?.rawColor ?: 0xFF, "stroke", stroke?.id))

        // Same pattern as the eraser: reuse the pack's lasso preset if present, otherwise fall
        // back to fixed values with a null presetId.
        val lasso = presets.firstOrNull { it.type == "lasso" }
        actions.add(RadialAction(lasso?.id ?: "__lasso__", "Lasso", "lasso", lasso?.color ?: "black", lasso?.widthMm ?: "0.5",
            lasso?.rawType ?: 0x04, lasso?.rawSize ?: 0xC8, lasso?.rawColor ?: 0x00, presetId = lasso?.id))

        return actions
    }

    /** Center of the card: the view center, or the card radius before layout. */
    private fun getCenterCoords(): Pair<Float, Float> {
        val w = width.toFloat()
        val h = height.toFloat()
        // Before layout, width and height are 0, so the center is assumed to be one card radius in
        // from the top-left, which matches a view sized to the card.
        if (w > 0f && h > 0f) return Pair(w / 2f, h / 2f)
        return Pair(rCard, rCard)
    }

    /** Position of orbit button [index] out of [total], starting at the top
     *  and going clockwise. */
    private fun getItemCoords(cx: Float, cy: Float, index: Int, total: Int): Pair<Float, Float> {
        // Subtracting π/2 puts index 0 at the top; with screen y pointing down, rising angles go
        // clockwise. With 4 items, index 1 is at angle 0, which is directly right of center.
        val angle = index * (2 * Math.PI / total) - Math.PI / 2
        val ix = (cx + rOrbit * Math.cos(angle)).toFloat()
        val iy = (cy + rOrbit * Math.sin(angle)).toFloat()
        return Pair(ix, iy)
    }

    /** Pick the button (or center) whose disc contains the current pen
     *  position. `slop` adds a small gripping radius around each button so
     *  the user can be slightly imprecise with the stylus. */
    private fun itemAt(vx: Float, vy: Float, slop: Float): Int {
        val (cx, cy) = getCenterCoords()
        val dx = vx - cx; val dy = vy - cy
        // Anything within rCenter + 6 dp (26 dp) of the center counts as the close button and
        // returns -1 before any orbit button is tested.
        if (Math.hypot(dx.toDouble(), dy.toDouble()).toFloat() <= rCenter + 6f * density) return -1
        val total = items.size
        var best = -2; var bestDist = Float.MAX_VALUE
        for (i in 0 until total) {
            val (bx, by) = getItemCoords(cx, cy, i, total)
            val d = Math.hypot((vx - bx).toDouble(), (vy - by).toDouble()).toFloat()
            // When slop makes two discs overlap, the closer button center wins. With slop 14 dp a
            // button reacts up to 38 dp from its center.
            if (d <= rBtn + slop && d < bestDist) {
                best = i; bestDist = d
            }
        }
        // If no disc was hit, a point closer than 36 dp to the center returns -2 (none). Farther
        // points, including outside the card, fall through to the angle test below.
        if (best >= 0) return best
        
        // Angle-based hit detection for items further out (the ring area)
        if (Math.hypot(dx.toDouble(), dy.toDouble()).toFloat() < 36f * density) return best
        val angle = Math.atan2(dy.toDouble(), dx.toDouble())
        val sliceAngle = 2 * Math.PI / total
        var bestDiff = Double.MAX_VALUE
        for (i in 0 until total) {
            val targetAngle = (-Math.PI / 2 + i * sliceAngle)
            // Kotlin's % keeps the sign of the dividend, so the two checks below bring diff into
            // the range -π..π. Example with 5 items (72° slices): a pointer straight right (0°)
            // gives diffs of 90°, 18°, -54°…, and only slot 1 (at -18°) falls within ±36°.
            var diff = (angle - targetAngle) % (2 * Math.PI)
            if (diff < -Math.PI) diff += 2 * Math.PI
            if (diff > Math.PI) diff -= 2 * Math.PI
            val absDiff = Math.abs(diff)
            // Slices are half-open on each side, so a pointer exactly on a boundary between two
            // slots selects neither and best stays -2.
            if (absDiff < sliceAngle / 2 && absDiff < bestDiff) {
                bestDiff = absDiff
                best = i
            }
        }
        return best
    }

    /** During a pen slide: updates the preview highlight without firing;
     *  the actual fire happens on pen-up. */
    fun updatePointerPosition(vx: Float, vy: Float) {
        // Only records the slot. Firing waits for onPointerReleased, which reads the last value
        // stored here.
        highlightedIndex = itemAt(vx, vy, 14f * density)
        invalidate()
    }

    /**
     * Pen lifted.
     *   - if the pen slid and lifted on a button → dismiss, fire that action.
     *   - if the pen slid and lifted elsewhere → just dismiss.
     *   - if the pen did not slide → stay open with no highlight.
     */
    fun onPointerReleased(vx: Float, vy: Float, hasSlid: Boolean) {
        // A tap with no slide leaves the menu open, so the user can slide in a later gesture.
        if (!hasSlid) {
            // Pen just lifted without a drag. Keep the card open and
            // clear the highlight so we start fresh.
            highlightedIndex = -2
            invalidate()
            return
        }
        
        // The pen-up position is not hit-tested again. The choice is whatever the last move
        // highlighted, and -1 (center) or -2 both fall to the dismiss branch.
        val chosenIndex = highlightedIndex
        highlightedIndex = -2
        invalidate()
        
        if (chosenIndex in 0 until items.size) {
            val item = items[chosenIndex]
            // Dismiss runs before the action on both release paths, so the action handler sees the
            // menu already closing.
            onDismiss()
            onAction(item)
        } else {
            // Lifted off the buttons after a slide — close.
            onDismiss()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Center and button positions are recomputed every frame from the current size, matching
        // what itemAt uses.
        val (cx, cy) = getCenterCoords()

        // === Card ===
        canvas.drawCircle(cx, cy, rCard, cardFill)
        canvas.drawCircle(cx, cy, rCard, cardStroke)

        // === Orbit guide ===
        canvas.drawCircle(cx, cy, rOrbit, guideStroke)

        // === Center close button ===
        val hlCenter = highlightedIndex == -1
        // btnFill and btnStroke are shared with the button loop. Their color and width are set
        // before each draw so no state from the previous button or frame carries over.
        btnFill.color = if (hlCenter) Color.BLACK else 0xFFF2F2F2.toInt()
        canvas.drawCircle(cx, cy, rCenter, btnFill)
        btnStroke.strokeWidth = 1.5f * density
        canvas.drawCircle(cx, cy, rCenter, btnStroke)
        // Little × inside
        centerIconPaint.color = if (hlCenter) Color.WHITE else Color.BLACK
        val cross = 6f * density
        canvas.drawLine(cx - cross, cy - cross, cx + cross, cy + cross, centerIconPaint)
        canvas.drawLine(cx + cross, cy - cross, cx - cross, cy + cross, centerIconPaint)

        // === Orbit buttons ===
        val total = items.size
        for (i in 0 until total) {
            val item = items[i]
            val (bx, by) = getItemCoords(cx, cy, i, total)

            val hl = highlightedIndex == i
            // Compare by the firing preset id; pens can share a colour.
            val isActive = item.presetId != null && item.presetId == activePresetId
            
            // Button fill and stroke
            if (hl) {
                btnFill.color = Color.BLACK
                canvas.drawCircle(bx, by, rBtn, btnFill)
                btnStroke.strokeWidth = 2.5f * density
                btnStroke.color = Color.BLACK
                canvas.drawCircle(bx, by, rBtn, btnStroke)
            } else if (isActive) {
                btnFill.color = Color.WHITE
                canvas.drawCircle(bx, by, rBtn, btnFill)
                btnStroke.strokeWidth = 3f * density
                btnStroke.color = Color.BLACK
                canvas.drawCircle(bx, by, rBtn, btnStroke)
            } else {
                btnFill.color = Color.WHITE
                canvas.drawCircle(bx, by, rBtn, btnFill)
                btnStroke.strokeWidth = 1.8f * density
                btnStroke.color = Color.BLACK
                canvas.drawCircle(bx, by, rBtn, btnStroke)
            }

            // The glyph and label switch to white only on a highlighted button, to contrast with
            // its black fill.
            val iconColor = if (hl) Color.WHITE else Color.BLACK

            when (item.family) {
                "selectText" -> {
                    Glyphs.drawPenFamilyIcon(canvas, "selectText", bx, by - 3f * density, 24f * density, iconColor)
                    textPaint.color = iconColor
                    canvas.drawText("Select", bx, by + 17f * density, textPaint)
                }
                "eraser" -> {
                    Glyphs.drawPenFamilyIcon(canvas, "eraser", bx, by - 3f * density, 24f * density, iconColor, item.eraserMode)
                    textPaint.color = iconColor
                    canvas.drawText(item.label, bx, by + 17f * density, textPaint)
                }
                "lasso" -> {
                    Glyphs.drawPenFamilyIcon(canvas, "lasso", bx, by - 3f * density, 24f * density, iconColor)
                    textPaint.color = iconColor
                    canvas.drawText("Lasso", bx, by + 17f * density, textPaint)
                }
                else -> {
                    // Writing pens draw a smaller glyph shifted upward to leave room for the ink
                    // dot under it.
                    Glyphs.drawPenFamilyIcon(canvas, item.family, bx, by - 5f * density, 20f * density, iconColor, item.eraserMode)
                    
                    // rawSize is treated as thousandths of a millimetre and clamped to 0.1..10 mm.
                    // Example: 700 gives 0.7 mm.
                    val mm = (item.rawSize / 1000f).coerceIn(0.1f, 10f)
                    // The dot's diameter is the pen width in real millimetres, clamped to 2..6 dp
                    // radius. Example at density 2 and 12.6 px/mm: 0.7 mm gives 4.4 px, while 0.5
                    // mm gives 3.15 px, which is raised to the 4 px floor.
                    val dotRadius = Math.min(6f * density, Math.max(2f * density, (mm / 2f) * pxPerMm))
                    Glyphs.drawColorSwatch(canvas, item.color, bx, by + 10f * density, dotRadius, hl)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val total = items.size

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Direct touches use a 10 dp slop, tighter than the 14 dp used for controller-fed
                // slides. Returning true on DOWN keeps the later MOVE and UP events coming to this
                // view.
                highlightedIndex = itemAt(event.x, event.y, 10f * density)
                invalidate()
                return true
            }
            // Unlike onPointerReleased, there is no no-slide case here: any lift off a button,
            // even a plain tap, dismisses.
            MotionEvent.ACTION_UP -> {
                val chosenIndex = highlightedIndex
                highlightedIndex = -2
                invalidate()
                if (chosenIndex in 0 until total) {
                    val item = items[chosenIndex]
                    onDismiss()
                    onAction(item)
                } else {
                    // Pen lifted outside a button -> dismiss without action
                    onDismiss()
                }
                return true
            }
            // A cancelled gesture never fires an action; it only clears the highlight and closes.
            MotionEvent.ACTION_CANCEL -> {
                highlightedIndex = -2
                invalidate()
                onDismiss()
                return true
            }
            // Clears the highlight and dismisses without an action, like a cancel.
            MotionEvent.ACTION_OUTSIDE -> {
                highlightedIndex = -2
                onDismiss()
                return true
            }
        }
        // Other actions, such as extra pointers, go to the default View handling.
        return super.onTouchEvent(event)
    }
}
