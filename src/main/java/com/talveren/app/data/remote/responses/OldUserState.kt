/*
 * Holds a user's profile and account flags as Gson reads them from JSON, with each SerializedName
 * tying a property to its JSON key. Every parameter has a default, so Kotlin adds a no-argument
 * constructor and absent keys keep these defaults.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The key redirectedForReview fills isRedirectedForReview; it and isAdFree start false, while
 * hasRated starts null.
 */
data class OldUserState(
    @Expose
    @SerializedName("hasRated")
    var hasRated: Boolean? = null,

    @Expose
    @SerializedName("userId")
    var userId: String? = null,

    @Expose
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,

    @Expose
    @SerializedName("emailId")
    var emailId: String? = null,

    @Expose
    @SerializedName("gender")
    var gender: String? = null,

    @Expose
    @SerializedName("profilePic")
    var profilePic: ProfilePic? = null,

    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("facebookId")
    var facebookId: String? = null,

    @Expose
    @SerializedName("googleId")
    var googleId: String? = null,

    @Expose
    @SerializedName("currentCourseLangPairId")
    var currentCourseLangPairId: String? = null,

    @Expose
    @SerializedName("redirectedForReview")
    var isRedirectedForReview: Boolean? = false,

    @Expose
    @SerializedName("isAdFree")
    var isAdFree: Boolean? = false,
)
