/*
 * Gson model for one page of a paged notifications reply, holding the counts plus the list of
 * items. Every field is nullable and defaults to null, so a missing key leaves null.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "totalPages" is read into the property named pages; renaming either side breaks the
 * mapping.
 */
data class GetNotificationsResponse(
    @SerializedName("total")
    @Expose
    var total: Int? = null,

    @SerializedName("limit")
    @Expose
    var limit: Int? = null,

    @SerializedName("page")
    @Expose
    var page: Int? = null,

    @SerializedName("totalPages")
    @Expose
    var pages: Int? = null,

    @SerializedName("docs")
    @Expose
    var docs: List<NotificationItem>? = null
)
