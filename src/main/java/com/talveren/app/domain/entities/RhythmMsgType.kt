/*
 * Enumerates the eight message types, including text, media kinds and a loading state.
 */
package com.talveren.app.domain.entities

enum class RhythmMsgType {
    TEXT, CACHEDAUDIO, DBDNSA, AUDIO, VIDEO, LOADING, IMAGE, GIF
}
