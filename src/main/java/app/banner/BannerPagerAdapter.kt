/*
 * Serves one BannerFragment per BannerItem to a view pager, which uses getCount for the page count
 * and getItem to build each page.
 */
package app.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.talveren.app.presentation.model.BannerItem

class BannerPagerAdapter(
    fragmentManager: FragmentManager,
    val item: ArrayList<BannerItem>
) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        return item.size
    }
    override fun getItem(position: Int): Fragment {
        return BannerFragment.newInstance(item[position])
    }
    
}
