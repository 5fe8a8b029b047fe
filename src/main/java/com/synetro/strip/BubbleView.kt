/*
 * Draws a round toggle bubble whose colors flip according to the isOpen callback. The callback is
 * read on every draw, so the owner must invalidate the view after the state changes.
 */
package com.synetro.strip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import kotlin.math.max

/**
 * A round bubble showing the pen button icon. When [isOpen] returns true the
 * circle is filled black with a white icon, otherwise white with a black icon.
 */
class BubbleView(context: Context, private val isOpen: () -> Boolean) : View(context) {
  private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
  private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = Color.BLACK
  }

  override fun onDraw(canvas: Canvas) {
    val s = width.toFloat()
    // The ring width scales with the view at 5% of its width, with a floor of 2 px. For example, a
    // view 100 px wide gets a 5 px ring.
    val stroke = max(2f, s * 0.05f)
    // The radius is pulled in by the stroke width so the ring stays inside the view. Only the
    // width is used, so a non-square view is sized by its width.
    val r = s / 2f - stroke
    val open = isOpen()
    fill.color = if (open) Color.BLACK else Color.WHITE
    canvas.drawCircle(s / 2f, s / 2f, r, fill)
    ring.strokeWidth = stroke
    canvas.drawCircle(s / 2f, s / 2f, r, ring)
    Glyphs.drawPenButtonIcon(canvas, s / 2f, s / 2f, r * 1.25f, if (open) Color.WHITE else Color.BLACK)
  }
}
