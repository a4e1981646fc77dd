/*
 * Stand-in for the YouTube stream extractor library that the app carries under app.video.meta:
 * the real one reads a video's page and stream table from YouTube's servers, which cannot be
 * reached here. It finds no streams: each look-up answers null, so posts keep their own files.
 */
package app.video.meta

import android.content.Context

class YouTubeExtractor(private val context: Context) {

    /** The streams and meta data of one video id; null, as the video host cannot be reached. */
    fun extractFromVideoId(videoId: String, parseDashManifest: Boolean, includeWebM: Boolean): VideoSubtitles? = null

    /** The same for the first video link in a text; null, as the video host cannot be reached. */
    fun extractFromText(text: String, parseDashManifest: Boolean, includeWebM: Boolean): VideoSubtitles? = null
}
