package com.talveren.app.domain.entities.chat

import app.rhythm.model.ChatItem as ChatItem2

/**
 * messages can be reassigned but never set to null; an empty list is allowed.
 */
data class ChatRequest(
    var messages: List<ChatItem2>
)
