/*
 * Lists ten post format constants, with UNDEFINED declared last.
 */
package com.talveren.app.domain.entities.community

enum class PostType {
    TEXT,
    IMAGE,
    MCQ,
    VIDEO,
    GIF,
    AUDIO,
    AD,
    ACTIVITY,
    POLL,
    UNDEFINED
}
