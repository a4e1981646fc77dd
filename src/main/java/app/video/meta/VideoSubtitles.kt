/*
 * Pairs VideoMeta with an optional SparseArray mapping int keys to SubtitleCue entries.
 */
package app.video.meta

import android.util.SparseArray

class VideoSubtitles (val subtitles: SparseArray<SubtitleCue>? ,val videoMeta:VideoMeta)
