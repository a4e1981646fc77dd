/*
 * Each page's alpha comes straight from its position relative to the centre.
 */
package com.talveren.app.presentation.transformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Fades the intro pages while they scroll: a page is opaque when centred and transparent one
 * page away. Pages further off are hidden.
 */
class IntroPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Example: position -0.25 gives alpha 0.75. Exactly -1 or 1 gives 0, the same as any page
        // further off.
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - abs(position)
    }
}
