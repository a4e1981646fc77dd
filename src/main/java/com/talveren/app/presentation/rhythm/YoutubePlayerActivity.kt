/*
 * Reads the video id, makes a player view fill the screen and initializes it with this activity as
 * listener. On success the video loads, and on failure the screen closes.
 */
package com.talveren.app.presentation.rhythm

import android.os.Bundle
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView

/**
 * Plays the YouTube video whose id the Rhythm chat's video card passes under "#YOUTUBE-ID#".
 */
class YoutubePlayerActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {

    private var videoId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the id null, and then the player loads nothing.
        videoId = intent.getStringExtra("#YOUTUBE-ID#")
        val playerView = YouTubePlayerView(this)
        setContentView(playerView)
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this)
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        // A restored player already holds its video, so the video is loaded only on a fresh start.
        if (!wasRestored) videoId?.let { player.loadVideo(it) }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
        finish()
    }
}
