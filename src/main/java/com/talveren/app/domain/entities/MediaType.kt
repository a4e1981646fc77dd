/*
 * Enumerates three media kinds: audio, video and image.
 */
package com.talveren.app.domain.entities

enum class MediaType {
    AUDIO,
    VIDEO,
    IMAGE
}
