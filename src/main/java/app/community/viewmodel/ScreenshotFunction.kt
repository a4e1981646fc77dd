/*
 * Runs as the background step of sharing a post screenshot on an Anko async context. It stores in
 * fileRef the File that d_2.b returns for the activity's share bitmap and the name
 * "screenshot.jpg". It then posts a ShareRunnable to the UI thread. That runnable reads fileRef,
 * post and shareWhatsApp back from this object, so these fields carry the state across the thread
 * change.
 */
package app.community.viewmodel

import com.talveren.app.domain.entities.community.Post
import com.talveren.app.presentation.community.detail.SinglePostActivity
import d.k.b.a.q0.m.d_2
import java.io.File
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext

class ScreenshotFunction(
    val activity: SinglePostActivity,
    val fileRef: Ref.ObjectRef<File?>,
    val post: Post,
    val shareWhatsApp: Boolean
) : (AnkoAsyncContext<SinglePostActivity>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<SinglePostActivity>) {
        fileRef.element = d_2.b(activity.shareBitmap, "screenshot.jpg", activity)
        // fileRef is set before this hand-off, so the runnable sees the result, which may be null
        // since the field type is nullable.
        activity.runOnUiThread(ShareRunnable(this))
    }

}
