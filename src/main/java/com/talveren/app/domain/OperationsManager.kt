package com.talveren.app.domain

import com.talveren.app.domain.entities.oembed.OEmbedInfo
import com.talveren.app.domain.entities.user.User
import com.google.gson.JsonObject

/**
 * Manager for submitting user feedback and looking up embed info.
 */
interface OperationsManager {

    /**
     * @param feedback Feedback to submit
     * @param user User who submitted the feedback
     */
    fun submitFeedback(feedback: JsonObject, user: User): Boolean

    /**
     * Get the embed info for a given URL
     */
    fun getOEmbedInfo(baseUrl: String, embedUrl: String): OEmbedInfo?
}
