/*
 * Draws stroked pen icons, color swatches and swatch labels straight onto a caller's Canvas. Icon
 * points are given on a 24-unit grid whose point (12, 12) maps to (cx, cy), with one unit equal to
 * size/24. Three paints are shared by every call: line, fillPaint and labelPaint. Each method sets
 * their color and width before it draws. Callers need no setup or call order.
 */
package com.synetro.strip

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import kotlin.math.max
import kotlin.math.min

/**
 * Vector icons and color swatches, drawn on a 24-unit grid scaled to the
 * requested size and centered at (cx, cy).
 */
object Glyphs {
  /**
   * This shared stroke paint is reused by drawPenFamilyIcon and drawColorSwatch. Each of them
   * overwrites its color and strokeWidth.
   */
  private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
  }

  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
  }

  /**
   * Pencil icon of the pen button, stroked in [color].
   */
  fun drawPenButtonIcon(canvas: Canvas, cx: Float, cy: Float, size: Float, color: Int) {
    val u = size / 24f
    // This method builds its own paint on each call instead of using line, so its 2-unit-scaled
    // stroke never changes the shared paint.
    val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      this.color = color
      style = Paint.Style.STROKE
      strokeWidth = max(2f, 2.2f * u)
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
    }
    // Maps a grid point to the canvas. For example, with size 48, u is 2, so (16.5, 3.5) lands at
    // (cx + 9, cy - 17).
    fun pt(x: Float, y: Float) = (cx + (x - 12f) * u) to (cy + (y - 12f) * u)
    val path = Path()
    pt(16.5f, 3.5f).let { (x, y) -> path.moveTo(x, y) }
    pt(20.5f, 7.5f).let { (x, y) -> path.lineTo(x, y) }
    pt(9.5f, 18.5f).let { (x, y) -> path.lineTo(x, y) }
    pt(4.0f, 20.0f).let { (x, y) -> path.lineTo(x, y) }
    pt(5.5f, 14.5f).let { (x, y) -> path.lineTo(x, y) }
    path.close()
    // Starts a second open subpath with moveTo, so this band line stays separate from the closed
    // pencil outline.
    pt(13.5f, 6.5f).let { (x, y) -> path.moveTo(x, y) }
    pt(17.5f, 10.5f).let { (x, y) -> path.lineTo(x, y) }
    // The moveTo back to the tip begins a separate short line, so it is not joined to the band.
    pt(4.0f, 20.0f).let { (x, y) -> path.moveTo(x, y) }
    pt(8.2f, 15.8f).let { (x, y) -> path.lineTo(x, y) }
    canvas.drawPath(path, p)
  }

  /**
   * Icon of a pen [family] in [color]. Unknown families fall back to the pen
   * button icon. For the eraser, [eraserMode] "stroke" selects the
   * stroke-eraser variant.
   */
  fun drawPenFamilyIcon(
    canvas: Canvas, family: String, cx: Float, cy: Float, size: Float, color: Int,
    eraserMode: String? = null,
  ) {
    val u = size / 24f
    line.color = color
    // The stroke is 2 grid units wide but never thinner than 1.8 px, which keeps small icons
    // visible.
    line.strokeWidth = max(1.8f, 2f * u)
    fillPaint.color = color
    val path = Path()
    // These helpers apply the same grid-to-canvas mapping as pt in drawPenButtonIcon, appending
    // straight to path.
    fun m(x: Float, y: Float) = path.moveTo(cx + (x - 12f) * u, cy + (y - 12f) * u)
    fun ln(x: Float, y: Float) = path.lineTo(cx + (x - 12f) * u, cy + (y - 12f) * u)
    when (family) {
      "marker" -> {
        m(7f, 4f)
        ln(17f, 4f)
        ln(17f, 13f)
        ln(7f, 13f)
        path.close()
        m(8.5f, 13f)
        ln(15.5f, 13f)
        ln(15.5f, 18f)
        ln(8.5f, 20.5f)
        path.close()
        canvas.drawPath(path, line)
      }
      "needle" -> {
        m(8f, 4f)
        ln(16f, 4f)
        ln(16f, 12f)
        ln(13.5f, 15f)
        ln(10.5f, 15f)
        ln(8f, 12f)
        path.close()
        m(12f, 15f)
        ln(12f, 21f)
        canvas.drawPath(path, line)
      }
      "calligraphy" -> {
        m(8.5f, 4f)
        ln(15.5f, 4f)
        ln(17.5f, 11f)
        ln(12f, 20.5f)
        ln(6.5f, 11f)
        path.close()
        m(12f, 12.5f)
        ln(12f, 20.5f)
        canvas.drawPath(path, line)
        // A filled dot is drawn with fillPaint half a unit above center, on the centre line inside
        // the nib outline.
        canvas.drawCircle(cx, cy - 0.5f * u, 1.5f * u, fillPaint)
      }
      "ink" -> {
        m(8f, 4f)
        ln(16f, 4f)
        ln(15.5f, 12f)
        ln(12f, 19.5f)
        ln(8.5f, 12f)
        path.close()
        m(8.2f, 11.5f)
        ln(15.8f, 11.5f)
        canvas.drawPath(path, line)
        canvas.drawCircle(cx, cy + 8.2f * u, 1.4f * u, fillPaint)
      }
      "lasso" -> {
        // The lasso uses its own path with offsets from the center instead of grid coordinates.
        // Two mirrored curves start at the top and cross at the bottom.
        val p = Path()
        p.moveTo(cx, cy - 6f * u)
        p.cubicTo(cx + 8f * u, cy - 6f * u, cx + 8f * u, cy + 3f * u, cx + 2f * u, cy + 5f * u)
        p.lineTo(cx - 3f * u, cy + 9f * u)
        p.moveTo(cx, cy - 6f * u)
        p.cubicTo(cx - 8f * u, cy - 6f * u, cx - 8f * u, cy + 3f * u, cx - 2f * u, cy + 5f * u)
        p.lineTo(cx + 3f * u, cy + 9f * u)
        canvas.drawPath(p, line)
      }
      "selectText" -> {
        // A "T" beside an I-beam cursor.
        m(4.5f, 6f)
        ln(12.5f, 6f)
        m(8.5f, 6f)
        ln(8.5f, 18f)
        m(14.5f, 4.5f)
        ln(19.5f, 4.5f)
        m(17f, 4.5f)
        ln(17f, 19.5f)
        m(14.5f, 19.5f)
        ln(19.5f, 19.5f)
        canvas.drawPath(path, line)
      }
      "eraser" -> {
        // Only the exact string "stroke" picks this variant. A null or any other value draws the
        // default eraser.
        if (eraserMode == "stroke") {
          // Eraser body with a wavy stroke beneath it.
          m(15f, 4.5f)
          ln(19.5f, 9f)
          ln(11f, 17.5f)
          ln(6.5f, 13f)
          path.close()
          m(10.5f, 9f)
          ln(15f, 13.5f)
          canvas.drawPath(path, line)
          val tail = Path()
          // The tail is built from offsets from the center, like the lasso. It runs from left to
          // right under the body.
          tail.moveTo(cx + (-9f) * u, cy + 7f * u)
          tail.quadTo(cx + (-2f) * u, cy + 4f * u, cx + 3f * u, cy + 9f * u)
          tail.quadTo(cx + 7f * u, cy + 11f * u, cx + 9f * u, cy + 6f * u)
          canvas.drawPath(tail, line)
        } else {
          // Eraser body with a filled tip.
          m(15f, 4.5f)
          ln(19.5f, 9f)
          ln(10f, 18.5f)
          ln(5.5f, 14f)
          path.close()
          m(10.5f, 9f)
          ln(15f, 13.5f)
          canvas.drawPath(path, line)
          val nib = Path()
          nib.moveTo(cx + (-6.5f) * u, cy + 2f * u)
          nib.lineTo(cx + (-4f) * u, cy + (-0.5f) * u)
          nib.lineTo(cx + 0.5f * u, cy + 4f * u)
          nib.lineTo(cx + (-2f) * u, cy + 6.5f * u)
          nib.close()
          canvas.drawPath(nib, fillPaint)
        }
      }
      else -> drawPenButtonIcon(canvas, cx, cy, size, color)
    }
  }

  fun drawColorSwatch(canvas: Canvas, colorName: String, cx: Float, cy: Float, radius: Float, inverted: Boolean) {
    // Any name not listed here, including "black", falls back to a black fill.
    val fillColor = when (colorName) {
      "darkGray" -> 0xFF9D9D9D.toInt()
      "lightGray" -> 0xFFC9C9C9.toInt()
      "white" -> Color.WHITE
      else -> Color.BLACK
    }
    val ringColor = if (inverted) Color.WHITE else Color.BLACK
    // The white halo is drawn first so it sits behind the dot. Its width is 20% of the radius with
    // a floor of 1.5. For example, radius 10 gives a white disc of radius 12.
    if (inverted) {
      fillPaint.color = Color.WHITE
      val halo = max(1.5f, radius * 0.2f)
      canvas.drawCircle(cx, cy, radius + halo, fillPaint)
    }
    fillPaint.color = fillColor
    canvas.drawCircle(cx, cy, radius, fillPaint)
    line.color = ringColor
    // The ring width is 35% of the radius, kept between 1 and 2.2. For example, radius 4 gives
    // 1.4, and radius 10 gives 3.5, which is clamped to 2.2.
    line.strokeWidth = max(1f, min(2.2f, radius * 0.35f))
    canvas.drawCircle(cx, cy, radius, line)
  }

  fun drawSwatchLabel(canvas: Canvas, colorName: String, text: String, cx: Float, cy: Float, radius: Float) {
    // Centered bold text in the dot's other ink, shrunk to fit inside the dot.
    labelPaint.color = if (colorName == "black") Color.WHITE else Color.BLACK
    labelPaint.textSize = radius * 0.95f
    val maxW = radius * 1.55f
    val w = labelPaint.measureText(text)
    // Text is scaled down in proportion when it is too wide. For example, with radius 20, the size
    // is 19 and the limit is 31, so text measuring 40 shrinks to about 14.7.
    if (w > maxW) labelPaint.textSize *= maxW / w
    // The ascent is negative, so this shifts the baseline down by half the text's height. That
    // centers the glyphs vertically on cy.
    val baseline = cy - (labelPaint.descent() + labelPaint.ascent()) / 2f
    canvas.drawText(text, cx, baseline, labelPaint)
  }

  /**
   * This property is set up when the object is first initialized, before any of its methods run.
   * So drawSwatchLabel can use it even though it is declared below.
   */
  private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    typeface = Typeface.DEFAULT_BOLD
    textAlign = Paint.Align.CENTER
  }
}
