/*
 * Serves a fixed list of fragments to a pager by position, and takes each tab title from titleList
 * at the same index. The count comes from fragmentList, so titleList needs at least as many
 * entries.
 */
package app.chat.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentTabAdapter(fm: FragmentManager,
                         var fragmentList: List<Fragment>,
                         var titleList: List<String>) : FragmentStatePagerAdapter(fm) {

    override fun getCount() = fragmentList.size

    override fun getItem(position: Int) = fragmentList[position]

    override fun getPageTitle(position: Int) : CharSequence? {
        return titleList.get(position)
    }

}
