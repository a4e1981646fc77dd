// Stand-in for com.google.android.youtube.player.YouTubeThumbnailView (YouTube Android Player API):
// an ImageView whose initialize() hands out a loader at once (see YouTubeThumbnailLoader: no
// thumbnail is fetched).
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        // The developer key is ignored, and success comes at once on the calling thread, whereas
        // the real view first connects to the YouTube service.
        listener.onInitializationSuccess(this, new Loader(this));
    }

    private static final class Loader implements YouTubeThumbnailLoader {
        private final YouTubeThumbnailView view;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private OnThumbnailLoadedListener listener;
        private boolean released;

        Loader(YouTubeThumbnailView view) {
            this.view = view;
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setVideo(String videoId) {
            if (released) {
                throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !released) {
                        listener.onThumbnailError(view, ErrorReason.NETWORK_ERROR);
                    }
                }
            });
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
