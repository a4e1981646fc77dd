/*
 * Carries a course's id, name and language pair read by Gson; only the id is typed non-null, and
 * the other three may be absent.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CourseState (
                        @Expose @SerializedName("course_id") val courseId:String,
                        @Expose @SerializedName("course_name") val courseName: String?,
                        @Expose @SerializedName("target_language") val targetLanguage:String?,
                        @Expose @SerializedName("sourceLanguage") val sourceLanguage:String?)
