/*
 * Page callbacks for the offers carousel; only a settled page selection does anything, and it
 * writes that page's index to the debug log.
 */
package app.presentation.home

import androidx.viewpager.widget.ViewPager
import timber.log.Timber

/**
 * Added by [OffersObserver] to the offers carousel each time the offers arrive; it only logs the
 * page the user moves to.
 */
class OffersPageChangeListener(
    private val offersObserver: OffersObserver
) : ViewPager.OnPageChangeListener {
    /**
     * Drag progress and scroll-state changes do nothing here.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        Timber.d("Offer page $position selected")
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
