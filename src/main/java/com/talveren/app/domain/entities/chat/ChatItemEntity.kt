package com.talveren.app.domain.entities.chat

import app.rhythm.model.ChatItem as ChatItem2

/**
 * Every field defaults to null, so ChatItemEntity() with no arguments is valid.
 */
data class ChatItemEntity
    (
    val total: Int? = null,
    val limit: Int? = null,
    val page: Int? = null,
    val pages: Int? = null,
    val docs: List<ChatItem2>? = null

)
