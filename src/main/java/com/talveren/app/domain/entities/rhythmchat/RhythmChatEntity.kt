/*
 * Pairs query and fulfillment text with an intent name and output contexts; each property is
 * mutable and defaults to null.
 */
package com.talveren.app.domain.entities.rhythmchat

data class RhythmChatEntity(
    var queryText: String? = null,
    var fulfillmentText: String? = null,
    var getIntentName: IntentNameEntitiy? = null,
    var outputContexts: List<OutputContextEntity>? = null
)
