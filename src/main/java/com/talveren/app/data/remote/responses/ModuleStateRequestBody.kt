/*
 * Request payload that pairs a user id and course id with a module type and the full ModuleState,
 * written under snake_case keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * moduleType appears both here and inside moduleState, and nothing in this class checks that the
 * two match.
 */
data class ModuleStateRequestBody (
    @SerializedName("user_id")
    @Expose
    val userId: String,

    @SerializedName("course_id")
    @Expose
    val courseId: String,

    @SerializedName("module_type")
    @Expose
    val moduleType: String,

    @SerializedName("module_state")
    @Expose
    val moduleState: ModuleState
)
