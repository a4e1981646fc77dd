/*
 * Holds a non-null duration together with an optional, already formatted text version of it.
 */
package com.talveren.app.domain.entities.community

data class AudioAttributes(
    val duration: Long,

    val formattedDuration: String?
)
