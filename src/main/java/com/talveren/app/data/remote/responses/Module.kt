/*
 * Maps one module from remote JSON: its levels, id and type, plus an optional active flag and
 * name.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a missing levels, _id or type key can still leave these
 * non-null properties null.
 */
data class Module(
    @SerializedName("levels")
    @Expose
    var levels: List<Level>,

    @SerializedName("_id")
    @Expose
    var id: String,

    @SerializedName("type")
    @Expose
    var type: String,

    @SerializedName("is_active")
    @Expose
    var isActive: Boolean? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null
)
