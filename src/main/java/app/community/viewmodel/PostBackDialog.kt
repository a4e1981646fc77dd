/*
 * A themed dialog whose back press first leaves the activity's full-screen mode, if it is active,
 * before the normal back handling.
 */
package app.community.viewmodel

import android.app.Dialog
import android.content.Context
import com.talveren.app.presentation.community.detail.SinglePostActivity

class PostBackDialog(private val activity: SinglePostActivity, context: Context, themeId: Int) : Dialog(context, themeId) {
    override fun onBackPressed() {
        // super.onBackPressed still runs afterwards, so one press both exits full screen and
        // cancels the dialog when it is cancelable.
        if (activity.isFullScreen) {
            activity.exitFullScreen()
        }
        super.onBackPressed()
    }
}
