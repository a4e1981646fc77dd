/*
 * Supplies a view pager with one page per entry of the given tab list, in list order. getCount
 * takes its size from the list, and for each position getItem builds a fragment while getPageTitle
 * looks up a string resource. Both branch on the same tab value, so a page and its title always
 * match.
 */
package app.dashboard

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.community.post.CommunityFragment
import app.course.maps.ExploreFragment
import app.navigation.model.NavigationTab
import app.presentation.home.HomeFragment
import app.presentation.shop.ShopFragment
import app.rhythm.chat.RhythmFragment
import com.talveren.app.premium.R
import sessions.cancel.SessionsFragment

class DashboardPagerAdapter(
        private val context: Context,
        fragmentManager: FragmentManager,
        private val tabs: List<NavigationTab> ) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * An empty list gives no pages, and a tab listed twice gives two pages.
     */
    override fun getCount() : Int {
        return tabs.size
    }

    /**
     * Each call creates a new fragment, and FragmentStatePagerAdapter decides when to call this.
     * With no else branch, the when compiles only while it covers every NavigationTab value, so a
     * new tab needs a branch here and in getPageTitle.
     */
    override fun getItem(position: Int): Fragment {
        return when(tabs[position]) {
            NavigationTab.HOME -> HomeFragment()
            NavigationTab.RHYTHM -> RhythmFragment()
            NavigationTab.EXPLORE -> ExploreFragment()
            NavigationTab.SHOP -> ShopFragment()
            NavigationTab.SESSIONS -> SessionsFragment()
            NavigationTab.COMMUNITY -> CommunityFragment()
        }
    }

    /**
     * Titles are read from the context's resources at call time; a position outside the list
     * throws from the list lookup.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when(tabs[position]) {
            NavigationTab.HOME -> context.resources.getString(R.string.tab_home)
            NavigationTab.RHYTHM -> context.resources.getString(R.string.tab_rhythm)
            NavigationTab.EXPLORE -> context.resources.getString(R.string.tab_explore)
            NavigationTab.SHOP -> context.resources.getString(R.string.tab_shop)
            NavigationTab.SESSIONS -> context.resources.getString(R.string.tab_sessions)
            NavigationTab.COMMUNITY -> context.resources.getString(R.string.tab_community)
        }
    }
}
