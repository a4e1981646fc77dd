/*
 * Pairs an analytics event name with an optional, nullable property map.
 */
package analytics.event

data class AnalyticsEventParam(
    val eventName: String,
    val properties: Map<String, Any>?,
)
