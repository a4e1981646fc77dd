/*
 * Toggles the user's name in the collapsing toolbar as the app bar scrolls. Each offset change
 * runs on the UI thread. The activity's currentPlayingIndex holds the scroll range, and isActive
 * records whether the collapsed state is showing.
 */
package app.community.wall.helpers

import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.wall.UserWallActivity

class AppBarOffsetListener(private val wallActivity: UserWallActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        wallActivity.runOnUiThread {
            // The total scroll range is read once, on the first offset change
            if (wallActivity.currentPlayingIndex == -1) {
                wallActivity.currentPlayingIndex = appBarLayout.totalScrollRange
                wallActivity.findViewById<TextView>(R.id.txvName).visibility = View.GONE
            }
            // Fully collapsed: show the user's name in the toolbar
            if (wallActivity.currentPlayingIndex + verticalOffset == 0) {
                wallActivity.findViewById<TextView>(R.id.txvName).visibility = View.VISIBLE
                wallActivity.findViewById<TextView>(R.id.txvName).text = wallActivity.user?.name?.capitalize() ?: ""
                wallActivity.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).setPadding(1, 1, 1, 1)
                wallActivity.isActive = true
            } else if (wallActivity.isActive) {
                wallActivity.findViewById<TextView>(R.id.txvName).visibility = View.GONE
                wallActivity.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).setTitle(" ")
                wallActivity.isActive = false
            }
        }
    }
}
