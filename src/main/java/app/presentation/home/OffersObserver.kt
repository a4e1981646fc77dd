/*
 * Fills the home carousel ViewPager with banner offers. The list is stored on the fragment only
 * when it is an ArrayList, and then the pager gets its padding, margin and a new
 * BannerPagerAdapter on the fragment's child fragment manager. The pager always receives the
 * fragment's current adapter, an offscreen limit from the list size and a page-change listener.
 */
package app.presentation.home

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.eventbus.index.ViewIds
import app.banner.BannerPagerAdapter
import com.talveren.app.premium.R
import com.talveren.app.presentation.model.BannerItem
import timber.log.Timber

class OffersObserver(
    private val homeFragment: HomeFragment
) : Observer<List<BannerItem?>?> {

    override fun onChanged(offers: List<BannerItem?>?) {
        Timber.d("Offers Data $offers")

        val minMargin: Int = homeFragment.resources.getDimensionPixelSize(R.dimen.margin_20)
        val pageMargin: Int = homeFragment.resources.getDimensionPixelSize(R.dimen.margin_14)

        // A null list or one that is not an ArrayList becomes null here, so no adapter is built
        // and the pager is then given whatever pagerAdapter already held.
        homeFragment.banners = offers as? ArrayList<BannerItem>

        if (homeFragment.banners != null) {
            homeFragment.banners?.let { banners ->
                homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager).clipToPadding =
                    false
                homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager)
                    .setPadding(0, 0, 20, 0)
                homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager).pageMargin =
                    minMargin

                homeFragment.pagerAdapter =
                    BannerPagerAdapter(homeFragment.childFragmentManager, banners)
            }
        }
        homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager).adapter =
            homeFragment.pagerAdapter

        // A null list gives 1; an empty list gives 0, which ViewPager raises to its default of 1.
        homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager).offscreenPageLimit = offers?.size ?: 1
        homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager).clipChildren = false
        homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager).pageMargin =
            pageMargin

        homeFragment.layoutView.findViewById<ViewPager>(ViewIds.carouselViewPager)
            .addOnPageChangeListener(OffersPageChangeListener(this))
    }
}
