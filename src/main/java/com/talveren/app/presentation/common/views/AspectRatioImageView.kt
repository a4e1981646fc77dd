/*
 * Measures as a normal ImageView, then replaces the height with one scaled from the measured width
 * by the drawable's intrinsic proportions.
 */
package com.talveren.app.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose height follows its width in the proportions of its drawable, unless the
 * layout fixes the height. Images are set on it through the ImageView extensions (loadImage,
 * setDrawable).
 */
class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val image = drawable ?: return
        // An exact height from the layout wins, and a drawable with no intrinsic size, such as a
        // plain color, gives no ratio to scale by.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY ||
            image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) {
            return
        }
        val width = measuredWidth
        // Integer math: a 1080-wide view showing a 400×300 drawable gets a height of 1080 * 300 /
        // 400 = 810.
        setMeasuredDimension(width, width * image.intrinsicHeight / image.intrinsicWidth)
    }
}
