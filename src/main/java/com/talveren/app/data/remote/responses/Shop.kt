/*
 * Gson model of a shop entry, holding display text, an image, _id, type, click_action, name, slug,
 * shop_type, a nullable ShopItem list and verified_user_id.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, verifiedUserId has no default, so it must be passed when
 * constructing a Shop and the class has no no-argument constructor.
 */
data class Shop(
    @SerializedName("display_text")
    @Expose
    var displayText: String? = null,
    @SerializedName("image")
    @Expose
    var image: String? = null,
    @SerializedName("_id")
    @Expose
    var id: String? = null,
    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("click_action")
    @Expose
    var clickAction: String? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("slug")
    @Expose
    var slug: String? = null,

    @SerializedName("shop_type")
    @Expose
    var shopType: String? = null,

    @SerializedName("items")
    @Expose
    val items: List<ShopItem>? = null,
    @SerializedName("verified_user_id")
    @Expose
    val verifiedUserId: String?,
)
