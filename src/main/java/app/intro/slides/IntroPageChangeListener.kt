/*
 * Drives the intro's colours from ViewPager scroll callbacks. While a slide is being dragged
 * toward the next one, the ArgbEvaluator blends the pager background and the next-button text
 * through colors, and the status bar through colorNext, using the scroll offset as the fraction.
 * From position 3 on, the last entry of each array is set directly. When a page settles, the
 * button label switches between next and start.
 */
package app.intro.slides

import android.animation.ArgbEvaluator
import android.os.Build
import androidx.viewpager.widget.ViewPager
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.presentation.introduction.IntroActivity

/**
 * Blends the intro background, next button and status bar colours while the pages scroll,
 * and switches the button text on the last page.
 */
class IntroPageChangeListener (
        private val activity: IntroActivity,
        private val evaluator: ArgbEvaluator,
        private val colors: Array<Int>,
        private val colorNext: Array<Int>): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * position is the page on the left and positionOffset runs from 0 to 1 toward the page after
     * it. For example, position 1 with offset 0.25 gives a colour a quarter of the way from
     * colors[1] to colors[2].
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        /* Transition only if this is not the last slide */
        if (position < 3 && position < 3) {
            // Needs colors entries at position and position + 1, so for positions 0 to 2 the array
            // needs at least four entries.
            activity.findViewById<ViewPager>(ViewIds.viewPagerIntro).setBackgroundColor(
                    evaluator.evaluate(positionOffset, colors[position], colors[position + 1]) as Int
            )

            activity.findViewById<VectorCompatButton>(ViewIds.buttonNext).setTextColor(
                    evaluator.evaluate(positionOffset, colors[position], colors[position + 1]) as Int
            )

            // The window status bar colour can only be set from API 21, so older devices keep
            // their status bar unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.window.statusBarColor = evaluator.evaluate(
                        positionOffset,
                        colorNext[position],
                        colorNext[position + 1]
                ) as Int
            }
        } else {
            // Constant color for last slide
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.window.statusBarColor = (colorNext[colorNext.size - 1])
            }

            activity.findViewById<ViewPager>(ViewIds.viewPagerIntro).setBackgroundColor(
                    colors[colors.size - 1]
            )
        }
    }

    override fun onPageSelected(position: Int) {
        val button = activity.findViewById<VectorCompatButton>(ViewIds.buttonNext)
        // The final page is found from layoutIds, not from the adapter count. The !! throws if
        // layoutIds is null.
        if (position == activity.layoutIds!!.size - 1) {
            button.text = activity.getString(R.string.start)
            return
        }

        button.text = activity.getString(R.string.next)
    }
}
