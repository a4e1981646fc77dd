/*
 * Describes one course activity from JSON, keyed by activity id, with a non-null Long timestamp.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so Kotlin callers must pass all five arguments.
 */
data class CourseActivity(
    @SerializedName("session_type")
    @Expose
    val sessionType: String?,

    @SerializedName("module_type")
    @Expose
    val moduleType: String?,

    @SerializedName("activity_id")
    @Expose
    val id: String?,

    @SerializedName("name")
    @Expose
    val name: String?,

    @SerializedName("timestamp")
    @Expose
    val timeStamp: Long,

)
