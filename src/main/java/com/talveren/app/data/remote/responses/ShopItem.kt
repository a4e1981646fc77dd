/*
 * Describes one shop entry as mapped from JSON keys through Gson annotations, with every field
 * nullable so that absent keys leave the declared defaults.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys, such as title for item_title and courseId for
 * course_id, so serialized key names follow the annotations rather than the property names. Every
 * parameter has a default, so a no-argument constructor exists and amount keeps -1 when the JSON
 * omits that key. Price, discount and coins arrive as strings, not numbers.
 */
data class ShopItem(
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("display_text")
    var display_text: String? = null,
    @Expose
    @SerializedName("image")
    var image: String? = null,
    @Expose
    @SerializedName("click_action")
    var click_action: String? = null,
    @Expose
    @SerializedName("price")
    var price: String? = null,
    @Expose
    @SerializedName("amount")
    var amount: Int? = -1,
    @Expose
    @SerializedName("discount")
    var discount: String? = null,
    @Expose
    @SerializedName("currency")
    var currency: String? = null,
    @Expose
    @SerializedName("_id")
    var _id: String? = null,
    @Expose
    @SerializedName("duration")
    var duration: String? = null,
    @Expose
    @SerializedName("coins")
    var coins: String? = null,
    @Expose
    @SerializedName("item_title")
    var title: String? = null,
    @Expose
    @SerializedName("item_text")
    var itemText: String? = null,
    @Expose
    @SerializedName("item_subtitle")
    var subtitle: String? = null,
    @Expose
    @SerializedName("item_description")
    var description: String? = null,
    @Expose
    @SerializedName("shop_type")
    var shopType: String? = null,
    @Expose
    @SerializedName("availability")
    var availability: Availability? = null,
    @Expose
    @SerializedName("course_id")
    var courseId: String? = null

)
