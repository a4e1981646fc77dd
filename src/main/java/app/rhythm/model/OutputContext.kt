/*
 * A named context with a lifespan count and optional parameters nested three map levels deep.
 */
package app.rhythm.model

data class OutputContext(
    var contextName: String,
    var contextLifeSpanCount: Int,
    var parameter: Map<String, Map<String, Map<String, Any>>>? = null
)
