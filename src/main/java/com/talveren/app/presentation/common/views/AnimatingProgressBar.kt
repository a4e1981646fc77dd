/*
 * Sends every plain progress update through the animated setter, so callers and layouts that use
 * setProgress get the smooth movement.
 */
package com.talveren.app.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A horizontal progress bar that moves to each new progress value with an animation instead of
 * jumping to it.
 */
open class AnimatingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    override fun setProgress(progress: Int) {
        // Passing true asks the platform to animate to the value.
        super.setProgress(progress, true)
    }
}
