/*
 * A Dialog whose back press first leaves the fragment's full-screen mode, then still runs the
 * default handling.
 */
package app.quiz.chat

import android.app.Dialog
import android.content.Context

class BackAwareDialog(
    private val fragment: ChatFragment,
    context: Context,
    themeId: Int
) : Dialog(context, themeId) {
    override fun onBackPressed() {
        if (fragment.isFullScreen) {
            fragment.exitFullscreen()
        }
        super.onBackPressed()
    }
}
