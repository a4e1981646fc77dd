/*
 * Creates a bare container, puts a new RhythmChatFragment in it and, once the fragment is
 * attached, configures it and binds it to this activity.
 */
package com.talveren.app.presentation.rhythm

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.rhythm.chat.RhythmChatFragment

/**
 * The Rhythm voice chat on its own screen, opened from the dashboard's Rhythm tab once the
 * microphone is allowed: the Rhythm chat in talk mode, so replies are spoken and listened to.
 */
class RhythmActivity : AppCompatActivity() {

    private lateinit var rhythmChatFragment: RhythmChatFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment container needs an id, so the one just above the window content's id is used.
        val container = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(container)
        rhythmChatFragment = RhythmChatFragment()
        // commitNow attaches the fragment before the two calls below use it.
        supportFragmentManager.beginTransaction().replace(container.id, rhythmChatFragment).commitNow()
        rhythmChatFragment.setAwaitingFeedback(true)
        rhythmChatFragment.bindActivity(this)
    }
}
