/*
 * Callback for trim progress that reports progress, duration and the video size.
 */
package d.a.a.a.a.s0.a.trimmer

interface TrimProgressListener {

    fun onProgress(progress: Int, duration: Int, videoSize: Float)

}
