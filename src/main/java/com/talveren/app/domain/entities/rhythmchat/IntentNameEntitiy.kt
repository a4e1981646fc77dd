/*
 * Holds one nullable, mutable intent name that defaults to null.
 */
package com.talveren.app.domain.entities.rhythmchat

data class IntentNameEntitiy(
    var intentName: String? = null,
)
