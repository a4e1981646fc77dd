/*
 * A full-screen activity that plays one fixed progressive video over HTTP with ExoPlayer.
 * Lifecycle callbacks create and release the player. On SDK 23 and below, onResume builds it and
 * onPause releases it. On newer versions, onStart builds it and onStop releases it, so only one
 * pair of callbacks owns the player on a given device. initializePlayer attaches each new player
 * to the layout's PlayerView, starts playback from the beginning and prepares the media source.
 */
package com.talveren.app.presentation.community

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView

import app.eventbus.index.ViewIds
import app.feed.tracking.BaseActivity
import com.talveren.app.premium.R
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

class VideoViewActivity : BaseActivity() {

    /**
     * Null whenever no player is live; it is set to null after every release, so the next create
     * step knows to build one.
     */
    private var player: SimpleExoPlayer? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
    }

    public override fun onPause() {
        super.onPause()
        // When Util.SDK_INT is 23 or less, the player is released here and rebuilt in onResume.
        // Otherwise onStop and onStart own it.
        if (Util.SDK_INT <= 23 && player != null) {
            player!!.release()
            player = null
        }

    }

    public override fun onResume() {
        super.onResume()
        val frameLayout = findViewById<FrameLayout>(ViewIds.exoPlayerView)
        // Immersive full-screen playback
        frameLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // On newer SDKs this builds a player only if onStart left none, so onStart followed by
        // onResume does not create a second one.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer()
        }
    }


    public override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > 23) {
            initializePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            if (player != null) {
                player!!.release()
                player = null
            }
        }
    }

    /**
     * playWhenReady is set before prepare, so playback begins as soon as enough data is buffered;
     * seekTo(0, 0L) starts at the beginning of the first window.
     */
    fun initializePlayer() {
        player = SimpleExoPlayer.Builder(this).setTrackSelector(DefaultTrackSelector()).build()
        val simpleExoPlayerView = findViewById<PlayerView>(ViewIds.exoPlayerView)
        simpleExoPlayerView.player = player
        player?.playWhenReady = true
        player?.seekTo(0, 0L)
        val uri = Uri.parse("https://media.example/posts/5bbe291419088400107178b8/1552304686633cut_video2.mp4")
        val dataSourceFactory = DefaultHttpDataSourceFactory("com.google.android.exoplayer2")
        val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
        val extractorsFactory = DefaultExtractorsFactory()
        // Failed loads are retried under the default error policy, and the source checks whether
        // to keep loading after every 1048576 bytes.
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setLoadErrorHandlingPolicy(loadErrorPolicy)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(uri)
        // resetPosition true starts from the default position, and resetState false keeps the
        // player's existing state.
        player?.prepare(videoSource, true, false)
    }

}
