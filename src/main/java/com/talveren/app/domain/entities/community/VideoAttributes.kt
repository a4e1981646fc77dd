/*
 * Wraps a nullable YouTube video id in a plain class, so instances compare by reference.
 */
package com.talveren.app.domain.entities.community

class VideoAttributes(
    val youtubeVideoId: String?,
)
