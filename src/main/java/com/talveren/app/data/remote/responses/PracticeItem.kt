/*
 * Holds one practice-queue entry with its strength, counter and counter update time.
 */
package com.talveren.app.data.remote.responses

data class PracticeItem (val id: String, val practiceStrength: Int, val counter: Int, val counterUpdatedOn: Long, val itemType: String)
