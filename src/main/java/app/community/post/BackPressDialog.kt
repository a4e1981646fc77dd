/*
 * Dialog whose back press first calls the fragment's exitFullScreen when isFullScreen is set, then
 * always runs the default back handling.
 */
package app.community.post

import android.app.Dialog
import android.content.Context

class BackPressDialog(private val fragment: CommunityFragment, context: Context, themeResId: Int): Dialog(context, themeResId) {
    override fun onBackPressed() {
        if (fragment.isFullScreen) {
            fragment.exitFullScreen()
        }
        super.onBackPressed()
    }
}
