/*
 * Groups an optional Availability with an optional list of Session entries.
 */
package com.talveren.app.domain.entities.shop

data class ShopCatagory(
    val availability: Availability?,
    val sessions: List<Session>?
)
