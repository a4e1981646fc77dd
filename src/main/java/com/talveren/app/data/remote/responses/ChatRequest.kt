/*
 * Wraps a list of chat messages under the JSON key messages.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChatRequest (
    @SerializedName("messages")
    @Expose var messages: List<ChatItem>? = null
)
