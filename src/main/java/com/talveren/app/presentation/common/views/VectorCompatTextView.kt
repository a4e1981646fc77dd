/*
 * A TextView that reads four compound drawables from custom attributes when inflated from XML and
 * places them on the start, top, end and bottom sides. Both constructors that take attributes call
 * loadCompoundDrawables after super, so the drawables are set on a fully built view. The
 * context-only constructor reads no attributes and shows no compound drawables.
 */
package com.talveren.app.presentation.common.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView

import com.talveren.app.premium.R

class VectorCompatTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadCompoundDrawables(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        loadCompoundDrawables(context, attrs)
    }

    /**
     * Returns unchanged when attrs is null. Otherwise it resolves each side to a drawable or null
     * and passes all four at once, so any side without an attribute is cleared.
     */
    fun loadCompoundDrawables(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.VectorCompatTextView)
        var startDrawable: Drawable? = null
        var endDrawable: Drawable? = null
        var bottomDrawable: Drawable? = null
        var topDrawable: Drawable? = null


        // Before Lollipop vector drawables have to be loaded through AppCompatResources
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Indices are positions in R.styleable.VectorCompatTextView: 2 is start, 1 is end, 0 is
            // bottom and 3 is top. Reordering that array moves each drawable to another side.
            startDrawable = a.getDrawable(2)
            endDrawable = a.getDrawable(1)
            bottomDrawable = a.getDrawable(0)
            topDrawable = a.getDrawable(3)
        } else {
            // -1 is the default for an unset attribute; that side's drawable stays null and the
            // side is left empty.
            val startDrawableResId = a.getResourceId(2, -1)
            val endDrawableResId = a.getResourceId(1, -1)
            val bottomDrawableResId = a.getResourceId(0, -1)
            val topDrawableResId = a.getResourceId(3, -1)

            if (startDrawableResId != -1) {
                startDrawable = AppCompatResources.getDrawable(context, startDrawableResId)
            }

            if (endDrawableResId != -1) {
                endDrawable = AppCompatResources.getDrawable(context, endDrawableResId)
            }

            if (bottomDrawableResId != -1) {
                bottomDrawable = AppCompatResources.getDrawable(context, bottomDrawableResId)
            }

            if (topDrawableResId != -1) {
                topDrawable = AppCompatResources.getDrawable(context, topDrawableResId)
            }

        }

        // Relative order is start, top, end, bottom, so start and end follow the layout direction
        // and swap under right-to-left layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable)

        // Recycled only after every read is done; the TypedArray must not be read after this.
        a.recycle()

    }

    constructor(context: Context) : super(context)

}
