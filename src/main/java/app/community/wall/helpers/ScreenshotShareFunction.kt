/*
 * Background task for an Anko async context: it saves the activity's share bitmap as
 * screenshot.jpg into the shared holder, then posts ShareFileRunnable to the UI thread.
 */
package app.community.wall.helpers

import app.util.saveBitmapToFile
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.wall.UserWallActivity
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import java.io.File

class ScreenshotShareFunction(val wallActivity: UserWallActivity, val fileHolder: Ref.ObjectRef<File?>, val post: Post, val shareWhatsApp: Boolean) : Function1<AnkoAsyncContext<*>, Unit> {
    override fun invoke(
        it: AnkoAsyncContext<*>
    ) {
        fileHolder.element = saveBitmapToFile(wallActivity.shareBitmap, "screenshot.jpg", wallActivity)
        // The holder is written before posting, so the runnable can read the saved file.
        wallActivity.runOnUiThread(ShareFileRunnable(this))
    }
}
