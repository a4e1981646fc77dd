/*
 * Dialog that, when the owner fragment is in full-screen mode, leaves full screen on back press,
 * then handles back normally.
 */
package app.exercise

import android.app.Dialog
import android.content.Context

class BackPressDialog(
    private val owner: LessonMediaFragment,
    context: Context,
    themeResId: Int
) :
    Dialog(context, themeResId) {
    override fun onBackPressed() {
        if (owner.isFullScreen) {
            owner.exitFullScreen()
        }
        super.onBackPressed()
    }
}
