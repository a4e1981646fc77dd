/*
 * Casts source.fileRef.element to File, which throws if it holds anything else, and hands it to
 * the fragment's playFile. The Context argument is unused.
 */
package app.quiz.chat

import android.content.Context
import java.io.File
import timber.log.Timber

class FilePickCallback(val source: FilePickState) : (Context) -> Unit {
    override fun invoke(context: Context) {
        val filePath: File = source.fileRef.element as File
        Timber.d("File Path $filePath ")
        source.fragment.playFile(filePath)
    }
}
