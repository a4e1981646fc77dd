/*
 * One spoken line with speaker details and source and target text; only audio may be null.
 */
package com.talveren.app.domain.entities.course

data class Dialogue(
    val id: String,
    val audio: String?,
    val textSource: String,
    val textTarget: String,
    val speakerName: String,
    val speakerGender: String,
    val speakerImage: String,
    val chatBubbleColor: String
)
