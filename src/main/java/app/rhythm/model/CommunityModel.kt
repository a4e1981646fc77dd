/*
 * Holds one community record parsed by Gson, with each property bound to its snake_case JSON key
 * through @SerializedName.
 */
package app.rhythm.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommunityModel(
    @SerializedName("user_id")
    @Expose
    val userId: String,
    @SerializedName("user_name")
    @Expose
    val userName: String?,
    @SerializedName("type")
    @Expose
    val type: String,
    @SerializedName("subtype")
    @Expose
    val subType: String,
    @SerializedName("image_url")
    @Expose
    val profilePic: String?,
    @SerializedName("course_id")
    @Expose
    val courseId: String?,
    @SerializedName("source_language")
    @Expose
    val sourceLang: String?,
    @SerializedName("target_language")
    @Expose
    val targetLang: String?,
    @SerializedName("text")
    @Expose
    val text: String?,
)
