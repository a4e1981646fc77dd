/*
 * Callbacks for a trim's start, success with input and output URIs, failure, and cancellation.
 */
package d.a.a.a.a.s0.a.trimmer

import android.net.Uri

interface VideoTrimListener {

    fun onTrimStarted()

    fun onTrimmed(inputUri: Uri, outputUri: Uri)

    fun onError()

    fun onTrimCancelled()


}
