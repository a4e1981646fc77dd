// Stand-in for com.google.android.youtube.player.YouTubeThumbnailLoader (YouTube Android Player
// API): thumbnails live on a fixed internet host, which nothing here calls, so every video's
// thumbnail answers onThumbnailError(NETWORK_ERROR) and the view keeps what it shows.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
    enum ErrorReason {
        NETWORK_ERROR,
        INTERNAL_ERROR,
        UNKNOWN
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);

    void release();
}
