/*
 * Holds a thumbnail's width and height as required ints, with a nullable type.
 */
package com.talveren.app.domain.entities.community

data class ThumbnailAttributes(
    val width: Int,
    val height: Int,
    val type: String?,
)
