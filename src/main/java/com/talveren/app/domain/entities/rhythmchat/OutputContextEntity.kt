/*
 * Describes one output context by name, a nullable lifespan count and a parameter map nested three
 * levels deep.
 */
package com.talveren.app.domain.entities.rhythmchat

data class OutputContextEntity(
    var contextName: String? = null,
    var contextLifeSpanCount: Int? = null,
    var parameter: Map<String, Map<String, Map<String, Any>>>? = null
)
