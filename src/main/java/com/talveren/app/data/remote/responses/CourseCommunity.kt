/*
 * Holds a course's id and its source and target languages, which Gson reads from snake_case JSON
 * keys.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CourseCommunity (
    @Expose @SerializedName("course_id") var courseId:String?=null,
    @Expose @SerializedName("source_language") var sourceLanguage:String?=null,
    @Expose @SerializedName("target_language") var targetLanguage:String?=null,
)
