/*
 * Maps a course record from JSON onto Kotlin properties, with Gson names linking keys such as _id,
 * __v and course_ids to readable property names. It nests a ShopItem and a list of Module objects,
 * so those types are parsed along with it.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only courseType and id lack defaults, so every Kotlin constructor call must pass both; every
 * other field starts as null and, being var, can be set after parsing.
 */
data class Course(

    @SerializedName("type")
    @Expose
    var courseType: String,

    @SerializedName("categories")
    @Expose
    var categories: List<String>? = null,

    @SerializedName("shop_item")
    @Expose
    var shopItem: ShopItem? = null,

    @SerializedName("_id")
    @Expose
    var id: String,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("source_language")
    @Expose
    var sourceLanguage: String? = null,

    @SerializedName("target_language")
    @Expose
    var targetLanguage: String? = null,

    @SerializedName("display_text")
    @Expose
    var displayText: String? = null,

    @SerializedName("source_title")
    @Expose
    var sourceTitle: String? = null,

    @SerializedName("target_title")
    @Expose
    var targetTitle: String? = null,

    @SerializedName("image")
    @Expose
    var image: String? = null,

    @SerializedName("modules")
    @Expose
    var modules: List<Module>? = null,

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null,

    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null,

    @SerializedName("__v")
    @Expose
    var v: Int? = null,

    @SerializedName("is_active")
    @Expose
    var isActive:Boolean?=null,

    @SerializedName("course_ids")
    @Expose
    var allCourseIds: List<String>? = null,

    @SerializedName("progress")
    @Expose
    var progress: Int? = null,
    )
