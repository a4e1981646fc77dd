/*
 * Describes the user profile exchanged as JSON and mapped with Gson. Each property is bound to its
 * wire key by @SerializedName and marked @Expose, so it is kept when Gson runs with exposed-only
 * field filtering. Nearly every field is nullable, so a payload may leave out a key or send it as
 * null. The facebook_friends value stays an org.json JSONObject rather than a typed class. The
 * private adapter at the end links it to Gson in both directions by printing one JSON model as
 * text and parsing that text into the other.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Properties with defaults can be left out when the object is built in Kotlin; the rest, such as
 * id, isBlocked and social, must be passed even when null. The social list is typed Any, so Gson
 * fills it with whatever maps, lists, strings, booleans or doubles the JSON holds.
 */
data class UserData(
    @Expose
    @SerializedName("_id")
    var id: String?,

    @Expose
    @SerializedName("name")
    var name: String?,

    @Expose
    @SerializedName("email")
    var email: String?,

    @Expose
    @SerializedName("phone")
    var phone: String?,

    @Expose
    @SerializedName("image_url")
    var imageUrl: String?,

    @Expose
    @SerializedName("attendance")
    var attendance: String?,

    @Expose
    @SerializedName("attendanceLastUpdatedOn")
    var attendanceLastUpdatedOn: Long?,

    @Expose
    @SerializedName("city")
    var city: String?,

    @Expose
    @SerializedName("state")
    var state: String?,

    @Expose
    @SerializedName("country")
    var country: String?,

    @Expose
    @SerializedName("FCMtoken")
    var FCMtoken: String?,

    @Expose
    @SerializedName("gender")
    var gender: String?,

    @Expose
    @SerializedName("deviceId")
    var deviceId: String?,

    @Expose
    @SerializedName("social")
    var social: List<Any>?,

    @Expose
    @SerializedName("current_course_id")
    val currentCourseId: String?,

    @Expose
    @SerializedName("facebook_friends")
    @JsonAdapter(JSONObjectAdapter::class)
    val facebookFriends: JSONObject?,

    @Expose
    @SerializedName("course_states")
    val courseStates: List<CourseState>?,

    @Expose
    @SerializedName("coins")
    val coins: Int?,

    @Expose
    @SerializedName("account_kit_id")
    val accountKitId: String?,

    @Expose
    @SerializedName("facebook_id")
    val facebookId: String?,

    @Expose
    @SerializedName("google_id")
    val googleId: String?,

    @Expose
    @SerializedName("isAdFree")
    val isAdFree: Boolean?,

    @Expose
    @SerializedName("isFirstTimeUser")
    val isFirstTimeUser: Boolean?,

    @Expose
    @SerializedName("hasRated")
    val hasRated: Boolean?,

    @Expose
    @SerializedName("finishedDtForCourses")
    val finishedDtForCourses: List<String>? = null,

    @Expose
    @SerializedName("courseFinishedForCourses")
    val courseFinishedForCourses: List<String>? = null,

    @Expose
    @SerializedName("hasSessionToRedeem")
    val hasSessionToRedeem: Boolean? = false,

    @Expose
    @SerializedName("contactDetails")
    val contactDetails: Map<String, String>? = null,

    @Expose
    @SerializedName("facebookToken")
    val facebookToken: String? = null,

    @Expose
    @SerializedName("googleToken")
    val googleToken: String? = null,

    @Expose
    @SerializedName("age")
    val age: Int? = null,

    @Expose
    @SerializedName("location")
    val location: String? = null,

    @Expose
    @SerializedName("skip_personal_details")
    val skipPersonalDetails: Boolean? = null,

    @Expose
    @SerializedName("persona")
    val persona: String? = null,

    @Expose
    @SerializedName("language_preference")
    val languagePreference: Int? = null,

    @Expose
    @SerializedName("reading")
    val reading: Int? = null,

    @Expose
    @SerializedName("pd_intent")
    val pdIntent: String? = null,

    @Expose
    @SerializedName("agreedToCommunityPolicy")
    val agreedToCommunityPolicy: Boolean? = null,

    @Expose
    @SerializedName("profession")
    val profession: String? = null,

    @Expose
    @SerializedName("is_teacher")
    val isTeacher: Boolean? = null,

    @Expose
    @SerializedName("daily_coins")
    val dailyCoins: DailyCoins? = null,

    @Expose
    @SerializedName("is_blocked")
    val isBlocked: Boolean?,

    @Expose
    @SerializedName("app_version_code")
    val appVersionCode: Int? = null,

    @Expose
    @SerializedName("app_version_name")
    val appVersionName: String? = null,

    @Expose
    @SerializedName("profile_id")
    val profileId: String? = null,

    @Expose
    @SerializedName("current_course_state")
    val currentCourseState: CourseState? = null,

    @Expose
    @SerializedName("community_languages")
    val userCommunityLanguage: List<String>? = null,

   @Expose
   @SerializedName("app_variant")
   val appVariant: String? = null
)

private class JSONObjectAdapter : JsonDeserializer<JSONObject>, JsonSerializer<JSONObject> {
    // Prints the Gson tree as JSON text and lets JSONObject parse it, so {"a":1} becomes a
    // JSONObject with key a. An array or plain value at this key makes the JSONObject constructor
    // throw, since it accepts only a JSON object.
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JSONObject =
        JSONObject(json.toString())

    // Prints the JSONObject as text and parses that back with Gson's JsonParser, so the outgoing
    // element carries the same keys and values as the JSONObject.
    override fun serialize(src: JSONObject, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonParser().parse(src.toString())
}
