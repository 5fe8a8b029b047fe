/*
 * Shows a fixed single-line notice that sizes itself to its text. onMeasure ignores the parent's
 * size specs and reports the text width and full font height, plus pad on each side. onDraw fills
 * and outlines a rounded box with corner radius pad/2, then draws the text.
 */
package com.synetro.strip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** A single line of black text on a white rounded box with a black border,
 * sized to the text plus [pad] on every side. */
class NoticeView(context: Context, private val text: String, textSize: Float, private val pad: Int) : View(context) {

  private val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; this.textSize = textSize }
  private val panel = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
  private val frame = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.BLACK
    style = Paint.Style.STROKE
    strokeWidth = 3f
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val w = ink.measureText(text).toInt() + 2 * pad
    val h = (ink.fontMetrics.bottom - ink.fontMetrics.top).toInt() + 2 * pad
    setMeasuredDimension(w, h)
  }

  override fun onDraw(canvas: Canvas) {
    // The box is inset by half of the 3 px frame stroke so the border is not clipped at the view
    // edges.
    val r = 1.5f
    val box = RectF(r, r, width - r, height - r)
    canvas.drawRoundRect(box, pad / 2f, pad / 2f, panel)
    canvas.drawRoundRect(box, pad / 2f, pad / 2f, frame)
    // fontMetrics.top is negative, so this baseline puts the font's highest point exactly pad
    // pixels below the top.
    canvas.drawText(text, pad.toFloat(), pad - ink.fontMetrics.top, ink)
  }
}
