/*
 * Maps the youtube_video_id JSON key to a nullable YouTube video id.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoAttributes(
    @Expose
    @SerializedName("youtube_video_id")
    var youtubeVideoId: String? = null
)
