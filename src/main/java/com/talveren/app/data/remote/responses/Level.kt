/*
 * Describes a level that groups a list of ModuleUnit entries under the units key. It also holds a
 * name in two forms and an active flag.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike Lesson, even id is optional here, since every property is a nullable var defaulting to
 * null.
 */
data class Level(
    @Expose @SerializedName("units") var units: List<ModuleUnit>? = null,
    @Expose @SerializedName("_id") var id: String? = null,
    @Expose @SerializedName("level") var level: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("name_english") var nameEnglish: String? = null,
    @Expose @SerializedName("is_active") var isActive: Boolean? = null,


    )
