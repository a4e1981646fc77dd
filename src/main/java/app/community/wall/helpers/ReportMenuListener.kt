/*
 * Handles popup menu clicks on the wall. The report-user item opens the activity's report dialog
 * and returns true as consumed, and every other item returns false.
 */
package app.community.wall.helpers

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.wall.UserWallActivity

class ReportMenuListener(private val wallActivity: UserWallActivity) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionReportUser) {
            wallActivity.showReportUserDialog()
            true
        } else {
            false
        }
    }
}
