/*
 * Wraps one page of items with optional paging counts, all defaulting to null.
 */
package com.talveren.app.domain.entities

data class PagedData<T>(
    val total: Int? = null,
    val limit: Int? = null,
    val page: Int? = null,
    val totalPages: Int? = null,
    val data: List<T>? = null
)
