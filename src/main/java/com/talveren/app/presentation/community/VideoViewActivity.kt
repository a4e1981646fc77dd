package com.talveren.app.presentation.community

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView

import app.eventbus.index.ViewIds
import app.feed.tracking.BaseActivity
import com.talveren.app.premium.R
import d.k.b.a.g0
import d.k.b.a.k
import d.k.b.a.m0.f
import d.k.b.a.p0.o_2
import d.k.b.a.t0.r_2
import d.k.b.a.t0.s_2
import d.k.b.a.u0.e0

class VideoViewActivity : BaseActivity() {

    private var player: g0? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
    }

    public override fun onPause() {
        super.onPause()
        // When e0.a_4 is 23 or less, the player is released here and rebuilt in onResume.
        // Otherwise onStop and onStart own it.
        if (e0.a_4 <= 23 && player != null) {
            player!!.s()
            // Clearing the field is what tells onResume or onStart to build a new player.
            player = null
        }

    }

    public override fun onResume() {
        super.onResume()
        // The same id is read as a PlayerView in initializePlayer. This cast works because
        // PlayerView extends FrameLayout.
        val frameLayout = findViewById<FrameLayout>(ViewIds.exoPlayerView)
        // Immersive full-screen playback
        frameLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // Above 23 a player built in onStart already exists, so the player is only rebuilt here if
        // it was cleared.
        if (e0.a_4 <= 23 || player == null) {
            initializePlayer()
        }
    }


    public override fun onStart() {
        super.onStart()
        if (e0.a_4 > 23) {
            initializePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (e0.a_4 > 23) {
            if (player != null) {
                player!!.s()
                player = null
            }
        }
    }

    fun initializePlayer() {
        // Each call replaces the field with a new player and reloads the source from position 0.
        player = k.a(this, DefaultTrackSelector())
        val simpleExoPlayerView = findViewById<PlayerView>(ViewIds.exoPlayerView)
        simpleExoPlayerView.player = player
        player?.b(true)
        player?.a(0, 0L)
        val uri = Uri.parse("https://media.example/posts/5bbe291419088400107178b8/1552304686633cut_video2.mp4")
        val dataSourceFactory = r_2("com.google.android.exoplayer2")
        val loadErrorPolicy = s_2()
        val extractorsFactory = f()
        val videoSource = o_2(uri, dataSourceFactory, extractorsFactory, loadErrorPolicy, null, 1048576, null)
        player?.a(videoSource, true, false)
    }

}
