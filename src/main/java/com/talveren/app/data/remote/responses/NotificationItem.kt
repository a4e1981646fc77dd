/*
 * Holds one notification as Gson reads it, each nullable property bound to the snake_case JSON key
 * its annotation names.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so NotificationItem() is valid; only timeStamp is read-only
 * after construction.
 */
data class NotificationItem(
    @Expose
    @SerializedName("deep_link")
    var deepLink: String? = null,
    @Expose
    @SerializedName("user_id")
    var userId: String? = null,
    @Expose
    @SerializedName("course_id")
    var courseId: String? = null,
    @Expose
    @SerializedName("category")
    var category: String? = null,
    @Expose
    @SerializedName("message_body")
    var messageBody: String? = null,
    @Expose
    @SerializedName("image")
    var imageUrl: String? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("timestamp")
    val timeStamp: Long? = null
)
