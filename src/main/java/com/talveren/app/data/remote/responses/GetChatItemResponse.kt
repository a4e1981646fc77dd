/*
 * Wraps one page of chat items from a paged reply: total, limit, page number, total page count and
 * a list of ChatItem.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key totalPages maps to the property pages; every field defaults to null, so any may be
 * absent.
 */
data class GetChatItemResponse(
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
        var docs: List<ChatItem>? = null
)
