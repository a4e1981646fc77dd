/*
 * Wraps NotificationItem records in a list under the JSON key notifications; a missing key leaves
 * the list null.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationRequest(
    @Expose
    @SerializedName("notifications")
    var notifications: List<NotificationItem>? = null
)
