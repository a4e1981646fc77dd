/*
 * Gson model of one output context: its name, lifespan count and a parameters map.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The parameters map is nested three levels deep under String keys, so its innermost values come
 * back untyped as Any.
 */
data class GetOutputContext(

    @SerializedName("name")
    @Expose
    var contextName: String? = null,

    @SerializedName("lifespanCount")
    @Expose
    var contextLifeSpanCount: Int? = null,

    @SerializedName("parameters")
    @Expose
    var parameter : Map<String, Map<String, Map<String, Any>>>? = null
)
