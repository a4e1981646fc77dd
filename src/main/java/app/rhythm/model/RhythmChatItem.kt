/*
 * One chat message from the bot or the user, with its message type, speak flag, optional output
 * contexts and a numeric timestamp.
 */
package app.rhythm.model

import com.talveren.app.domain.entities.RhythmMsgType

data class RhythmChatItem(
    var msgFromBot: Boolean, //checking bot or user
    var textMessage: String,
    var createdAt: String,
    var rhythmMsgType: RhythmMsgType,
    var speak: Boolean,
    var outputContext: ArrayList<OutputContext>?,
    var timeStamp: Long,
)
