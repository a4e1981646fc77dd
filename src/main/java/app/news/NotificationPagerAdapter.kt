/*
 * Supplies one pager page per category in the given tab list and keeps fragment state through
 * FragmentStatePagerAdapter. The page count equals the list size. For a position, getItem and
 * getPageTitle both index the list directly, so the position must be in range.
 */
package app.news

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.navigation.model.CourseCategory
import com.talveren.app.premium.R

class NotificationPagerAdapter(
    private val context: Context,
    fragmentManager: FragmentManager,
    private val tabs: List<CourseCategory>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int = tabs.size

    /**
     * A new fragment is built on each call. The when expression has no else branch, so it must
     * cover every CourseCategory value.
     */
    override fun getItem(position: Int): Fragment = tabs[position].let { tab ->
        when (tab) {
            CourseCategory.GENERAL -> NotificationFragment()
            CourseCategory.LEARN -> NewsFragment()
            CourseCategory.LAUGH -> LaughFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val tab = tabs[position]

        return when (tab) {
            CourseCategory.GENERAL -> context.getString(R.string.tab_notification_general)
            CourseCategory.LEARN -> context.getString(R.string.tab_notification_learn)
            CourseCategory.LAUGH -> context.getString(R.string.tab_notification_laugh)
        }
    }
}
