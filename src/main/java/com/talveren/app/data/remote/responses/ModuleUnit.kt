/*
 * Maps one unit from remote JSON: its lessons and id, a display name, an optional English name and
 * an active flag.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * name has no default value, so direct construction must supply it, while nameEnglish and isActive
 * default to null.
 */
data class ModuleUnit(
    @SerializedName("lessons")
    @Expose
    var lessons: List<Lesson>,

    @SerializedName("_id")
    @Expose
    var id: String,

    @SerializedName("name")
    @Expose
    var name: String?,

    @SerializedName("name_english")
    @Expose
    var nameEnglish: String? = null,

    @SerializedName("is_active")
    @Expose
    var isActive: Boolean? = null
)
