/*
 * Carries an image's width and height as non-null integers.
 */
package com.talveren.app.domain.entities.community

data class PostImageAttributes(
        val width: Int,
        val height: Int
)
