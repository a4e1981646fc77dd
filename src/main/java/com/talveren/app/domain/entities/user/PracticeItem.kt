/*
 * Practice entry with mutable strength, counter and counter-update timestamp, tagged by item type.
 */
package com.talveren.app.domain.entities.user

data class PracticeItem(
        val id: String,
        var practiceStrength: Int,
        var counter: Int,
        var counterUpdatedOn: Long,
        val practiceItemType: PracticeItemType
)
