/*
 * Defines the views a video row hands to the player code: a container for the player, the play
 * button, the buffering progress bar, the thumbnail, and the URL to stream. Subclasses only supply
 * these; the base class adds no fields or behaviour of its own beyond RecyclerView.ViewHolder.
 */
package app.core.video.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that plays a video in place: the player goes into the video container, the play
 * button and thumbnail hide while it plays, the progress bar shows while it buffers.
 */
public abstract class BaseVideoViewHolder extends RecyclerView.ViewHolder {

    public BaseVideoViewHolder(View itemView) {
        super(itemView);
    }

    public abstract ViewGroup getVideoContainer();

    public abstract View getPlayButton();

    public abstract ProgressBar getProgressBar();

    public abstract ImageView getThumbnailView();

    public abstract String getVideoUrl();
}
