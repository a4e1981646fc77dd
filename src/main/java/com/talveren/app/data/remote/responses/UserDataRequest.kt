/*
 * Maps a name, email and phone to JSON keys of the same names; each defaults to null.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserDataRequest(
    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("email")
    var email: String? = null,

    @Expose
    @SerializedName("phone")
    var phone: String? = null,

)
