/*
 * Runs as the body of an Anko doAsync block. fileRef.element is filled on the background thread
 * first, and only then is ShareCallback queued on the UI thread, so that callback can read the
 * file.
 */
package app.community.post

import android.content.Context
import com.talveren.app.domain.entities.community.Post
import d.k.b.a.q0.m.d_2
import java.io.File
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * Background part of a feed share: writes the fragment's share bitmap to a file in fileRef, then
 * hands over to ShareCallback on the UI thread.
 */
class ShareState(
    val fragment: CommunityFragment,
    val fileRef: Ref.ObjectRef<File?>,
    val post: Post,
    val isWhatsApp: Boolean
) : (AnkoAsyncContext<Context>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<Context>) {
        fileRef.element = d_2.b(fragment.shareBitmap, "screenshot.jpg", fragment.requireActivity())
        p1.uiThread(ShareCallback(this))
    }
}
