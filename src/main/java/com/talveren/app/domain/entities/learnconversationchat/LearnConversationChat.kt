/*
 * Immutable chat message whose fields are all nullable except timeStamp, which defaults to the
 * construction time in milliseconds.
 */
package com.talveren.app.domain.entities.learnconversationchat

data class LearnConversationChat(
    val sender: Int?= null,
    val text:String?,
    val audio:String?,
    val username:String?,
    val regionalText:String?,
    val timeStamp:Long = System.currentTimeMillis(),
)
