/*
 * Maps a paged JSON reply into page counters and a docs list; absent keys stay null.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * pages is filled from the totalPages key, not a pages key.
 */
data class TransactionResponse(
    @Expose
    @SerializedName("total")
    var total: Int? = null,

    @Expose
    @SerializedName("limit")
    var limit: Int? = null,

    @Expose
    @SerializedName("page")
    var page: Int? = null,

    @Expose
    @SerializedName("totalPages")
    var pages: Int? = null,

    @Expose
    @SerializedName("docs")
    val docs: List<Docs>? = null,
)
