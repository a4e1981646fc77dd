/*
 * Reflects ExoPlayer playback state in the views of the owning LessonMediaFragment. Only state
 * changes have an effect; every other callback is empty.
 */
package app.exercise

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.eventbus.index.ViewIds
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import timber.log.Timber

class PlayerListener(private val owner: LessonMediaFragment) : Player.EventListener {

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // Playback states other than buffering, ended and ready, such as idle, change nothing.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                Timber.d("onPlayerStateChanged: Buffering video.")
                // The progress bar lookup uses a safe call, so a missing bar is ignored. The video
                // frame lookup on the next line has no safe call.
                owner.layoutView.findViewById<ProgressBar>(ViewIds.playerProgress)?.visibility =
                    View.VISIBLE
                owner.layoutView.findViewById<FrameLayout>(ViewIds.lccVideoView).visibility =
                    View.GONE
            }
            Player.STATE_ENDED -> {
                Timber.d( "onPlayerStateChanged: Video ended.")
                // Once playback ends, the position rewinds to the start. When the owner's player
                // is null, nothing happens.
                owner.player?.seekTo(0)
            }
            Player.STATE_READY -> {
                Timber.d("onPlayerStateChanged: Ready to play.")
                // Being ready hides only the progress bar. It does not make the video frame
                // visible again after it was hidden while buffering.
                owner.layoutView.findViewById<ProgressBar>(ViewIds.playerProgress)?.visibility =
                    View.GONE
            }
            else -> {}
        }
    }
}
