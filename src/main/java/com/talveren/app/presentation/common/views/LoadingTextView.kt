/*
 * Drives the dots with one runnable that posts itself again on the view's handler. Each run
 * advances the count and schedules the next run 400 ms later, and every stop path removes it.
 */
package com.talveren.app.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The bot's "typing" bubble: startTypingAnimation shows one, two, then three dots in turn until
 * clearAnimation is called or the view leaves the window.
 */
class LoadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var dots = 0

    private val nextDots = object : Runnable {
        override fun run() {
            // Cycles 1, 2, 3, 1…: from 3, the sum 3 % 3 + 1 gives 1.
            dots = dots % 3 + 1
            text = ".".repeat(dots)
            postDelayed(this, STEP_MILLIS)
        }
    }

    fun startTypingAnimation() {
        // Removing it first keeps a second start from running two loops at once.
        removeCallbacks(nextDots)
        dots = 0
        nextDots.run()
    }

    override fun clearAnimation() {
        removeCallbacks(nextDots)
        super.clearAnimation()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(nextDots)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val STEP_MILLIS = 400L
    }
}
