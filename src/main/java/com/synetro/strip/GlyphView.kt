/*
 * Draws one pen-family icon through Glyphs. Its properties are read only in onDraw, so the view
 * must be invalidated after they change.
 */
package com.synetro.strip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import kotlin.math.min

/**
 * Draws the icon of a pen [family] centered in the view, using
 * Glyphs.drawPenFamilyIcon. [dark] draws the icon in white instead of black.
 */
class GlyphView(context: Context) : View(context) {
  var family: String = "needle"

  /**
   * Optional eraser mode; "stroke" draws the stroke-eraser variant of the
   * eraser icon.
   */
  var eraserMode: String? = null
  var dark = false
  override fun onDraw(canvas: Canvas) {
    // The shorter side sets the icon size, so the icon fits inside a non-square view.
    val size = min(width, height).toFloat()
    Glyphs.drawPenFamilyIcon(
      canvas,
      family,
      width / 2f,
      height / 2f,
      size,
      if (dark) Color.WHITE else Color.BLACK,
      eraserMode,
    )
  }
}
