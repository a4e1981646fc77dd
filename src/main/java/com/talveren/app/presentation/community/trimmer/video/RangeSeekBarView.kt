/*
 * Keeps the thumb positions as percentages, turns the touch x into a percentage of the width, and
 * draws a line between two circles. A down event picks a thumb, each move clamps and updates only
 * that thumb, and an up or cancel ends the drag. Listeners hear each of these steps in that order.
 */
package com.talveren.app.presentation.community.trimmer.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import d.a.a.a.a.s0.a.trimmer.RangeSeekListener

/**
 * The range bar of the video trimmer: two thumbs, 0 (start) and 1 (end), each at a progress from 0
 * to 100 percent of the width. Dragging a thumb reports start, move and stop to every
 * [RangeSeekListener], and each new value as a selection change; the start thumb never passes the
 * end thumb.
 */
class RangeSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val listeners = ArrayList<RangeSeekListener>()
    private val progress = floatArrayOf(0f, 100f)
    /**
     * Holds the index of the dragged thumb, or -1 when no drag is in progress; move and up events
     * are ignored at -1.
     */
    private var dragged = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = 6f }

    fun addOnRangeSeekBarListener(listener: RangeSeekListener) {
        listeners.add(listener)
    }

    /** The progress (0 to 100) of thumb [index], 0 for the start and 1 for the end. */
    fun getThumbValue(index: Int): Float = progress[index]

    fun setThumbValue(index: Int, value: Float) {
        // Values set in code are clamped to 0 to 100 but not against the other thumb, unlike
        // values set by dragging.
        progress[index] = value.coerceIn(0f, 100f)
        invalidate()
    }

    private fun xOf(index: Int): Float = progress[index] / 100f * width

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout the width is 0, so the value falls back to 0 instead of being divided by
        // zero.
        val value = if (width > 0) event.x / width * 100f else 0f
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The thumb nearer to the touch is the one dragged.
                val d0 = Math.abs(event.x - xOf(0))
                val d1 = Math.abs(event.x - xOf(1))
                // When both thumbs sit together, the side of the touch decides which one moves.
                dragged = if (d0 < d1 || (d0 == d1 && (event.x < xOf(0) || (event.x == xOf(0) && progress[0] > 0f)))) 0 else 1
                listeners.forEach { it.onStartTracking(this, dragged, progress[dragged]) }
            }
            MotionEvent.ACTION_MOVE -> if (dragged != -1) {
                // The start is clamped to [0, end] and the end to [start, 100], so the thumbs can
                // meet but never cross.
                progress[dragged] = if (dragged == 0) value.coerceIn(0f, progress[1]) else value.coerceIn(progress[0], 100f)
                invalidate()
                listeners.forEach {
                    it.onMoveTracking(this, dragged, progress[dragged])
                    it.onSelectionChanged(this, dragged, progress[dragged])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragged != -1) {
                listeners.forEach { it.onStopTracking(this, dragged, progress[dragged]) }
                dragged = -1
            }
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        canvas.drawLine(xOf(0), y, xOf(1), y, paint)
        canvas.drawCircle(xOf(0), y, height / 4f, paint)
        canvas.drawCircle(xOf(1), y, height / 4f, paint)
    }
}
