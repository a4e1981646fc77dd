/*
 * Gson model for one page of a paged result: the items of type T in docs, plus the total, limit,
 * page and pages counts.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so keys missing from the JSON stay null and
 * callers must check before use.
 */
data class PagedData<T>(
    @SerializedName("total")
    @Expose
    var total: Int? = null,

    @SerializedName("limit")
    @Expose
    var limit: Int? = null,

    @SerializedName("page")
    @Expose
    var page: Int? = null,

    @SerializedName("pages")
    @Expose
    var pages: Int? = null,

    @SerializedName("docs")
    @Expose
    var docs: List<T>? = null,



    )
