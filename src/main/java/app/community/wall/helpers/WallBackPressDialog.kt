/*
 * Dialog that first pauses the activity's video on back press when its fullScreen flag is set,
 * then runs the default back handling.
 */
package app.community.wall.helpers

import android.app.Dialog
import android.content.Context
import com.talveren.app.presentation.community.wall.UserWallActivity

class WallBackPressDialog(private val wallActivity: UserWallActivity, context: Context, theme: Int) : Dialog(context, theme) {
    override fun onBackPressed() {
        wallActivity.run {
            if (fullScreen) {
                pauseVideoFullScreen()
            }
        }
        super.onBackPressed()
    }
}
