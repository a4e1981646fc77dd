/*
 * Holds the fields of an oEmbed JSON response as Gson fills them, each bound to its snake_case key
 * by @SerializedName and kept under an expose-only Gson setup by @Expose.
 */
package com.talveren.app.data.remote.responses.oembed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call, and
 * keys missing from the JSON stay null; the width and height fields are read as Int, so a
 * fractional number such as 200.5 there makes parsing fail.
 */
data class OEmbedResponse(
    @Expose
    @SerializedName("author_name")
    var authorName: String? = null,
    @Expose
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null,
    @Expose
    @SerializedName("provider_url")
    var providerUrl: String? = null,
    @Expose
    @SerializedName("type")
    var type: String? = null,
    @Expose
    @SerializedName("provider_name")
    var providerName: String? = null,
    @Expose
    @SerializedName("version")
    var version: String? = null,
    @Expose
    @SerializedName("author_url")
    var authorUrl: String? = null,
    @Expose
    @SerializedName("thumbnail_width")
    var thumbnailWidth: Int? = null,
    @Expose
    @SerializedName("thumbnail_height")
    var thumbnailHeight: Int? = null,
    @Expose
    @SerializedName("html")
    var html: String? = null,
    @Expose
    @SerializedName("height")
    var height: Int? = null,
    @Expose
    @SerializedName("width")
    var width: Int? = null,
    @Expose
    @SerializedName("title")
    var title: String? = null
)
