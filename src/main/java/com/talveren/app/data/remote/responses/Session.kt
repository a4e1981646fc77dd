/*
 * Gson model of a session, holding an _id, an is_default flag, a type string and a nullable list
 * of ShopItem entries.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because type has no default value, Kotlin generates no no-argument constructor for this class.
 */
data class Session(
    @SerializedName("is_default")
    @Expose
    var isDefault: Boolean? = null,
    @SerializedName("_id")
    @Expose
    var id: String? = null,
    @SerializedName("type")
    @Expose
    var type: String,
    @SerializedName("items")
    @Expose
    val items: List<ShopItem>? = null,
)
