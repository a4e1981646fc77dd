// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API):
// the Activity that hosts a stubs/java YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Adds nothing to Activity here; the real class passes its lifecycle to the player views it hosts
 * and releases their players when it is destroyed.
 */
public class YouTubeBaseActivity extends Activity {
}
