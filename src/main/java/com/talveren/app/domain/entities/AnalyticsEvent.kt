/*
 * Holds an event name with an optional properties map, null when omitted.
 */
package com.talveren.app.domain.entities

data class AnalyticsEvent(
    val name: String,
    val properties: Map<String, Any>? = null
)
