/*
 * Holds a thumbnail's width, height and type from JSON, and each one defaults to null when its key
 * is absent.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ThumbnailAttributes(
    @Expose
    @SerializedName("width")
    var width: Int? = null,
    @Expose
    @SerializedName("height")
    var height: Int? = null,
    @Expose
    @SerializedName("type")
    var type: String? = null

) {

}
