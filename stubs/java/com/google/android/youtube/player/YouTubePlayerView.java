// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API): an
// empty view whose player takes a video id and reports the states a player goes through (loading,
// loaded, started, playing, paused, seek, stopped) without fetching or decoding anything. The
// position advances with the clock while playing; the duration is unknown (0).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private LocalPlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (player == null) {
            player = new LocalPlayer();
        }
        listener.onInitializationSuccess(this, player, restored);
    }

    private static final class LocalPlayer implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private String videoId;
        private boolean playing;
        private long positionMillis;
        private long playingSince;
        private boolean released;

        private void check() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }

        private void load(String id, int timeMillis, boolean play) {
            check();
            stop();
            videoId = id;
            positionMillis = Math.max(0, timeMillis);
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(id);
            }
            if (play) {
                play();
            }
        }

        private void stop() {
            if (playing) {
                positionMillis = getCurrentTimeMillis();
                playing = false;
                if (playbackListener != null) {
                    playbackListener.onStopped();
                }
            }
        }

        @Override
        public void cueVideo(String id) {
            load(id, 0, false);
        }

        @Override
        public void loadVideo(String id) {
            load(id, 0, true);
        }

        @Override
        public void loadVideo(String id, int timeMillis) {
            load(id, timeMillis, true);
        }

        @Override
        public void play() {
            check();
            if (videoId == null || playing) {
                return;
            }
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            if (stateListener != null && positionMillis == 0) {
                stateListener.onVideoStarted();
            }
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        }

        @Override
        public void pause() {
            check();
            if (!playing) {
                return;
            }
            positionMillis = getCurrentTimeMillis();
            playing = false;
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            check();
            positionMillis = Math.max(0, milliSeconds);
            playingSince = SystemClock.uptimeMillis();
            if (playbackListener != null) {
                playbackListener.onSeekTo(milliSeconds);
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            long position = playing ? positionMillis + SystemClock.uptimeMillis() - playingSince : positionMillis;
            return (int) Math.min(Integer.MAX_VALUE, position);
        }

        @Override
        public int getDurationMillis() {
            // Always 0 here; the real player gives the loaded video's length.
            return 0;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void release() {
            stop();
            released = true;
        }
    }
}
