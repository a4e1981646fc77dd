/*
 * Wraps one page of community posts. The paging counts sit beside docs, which holds the
 * CommunityPostResponse items, and the totalPages key is read into pages.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommunityResponse(
    @Expose @SerializedName("total") var total: Int? = null,
    @Expose @SerializedName("limit") var limit: Int? = null,
    @Expose @SerializedName("page") var page: Int? = null,
    @Expose @SerializedName("totalPages") var pages: Int? = null,
    @Expose @SerializedName("docs") var docs: List<CommunityPostResponse>? = null
)
