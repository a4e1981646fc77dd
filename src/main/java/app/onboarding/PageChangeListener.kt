/*
 * Copies the pager's selected page into the onboarding dialog. The scroll-progress and
 * scroll-state callbacks do nothing.
 */
package app.onboarding

import androidx.viewpager.widget.ViewPager

/**
 * Keeps the onboarding dialog's pageIndex on the page the pager shows.
 */
class PageChangeListener(private val dialog: CommunityOnboardingDialog) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Only a settled selection changes pageIndex. Partial swipes leave it unchanged.
        dialog.pageIndex = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
