/*
 * Immutable snapshot of a user's identity, contact, course, language and flag fields, compared and
 * copied by value.
 */
package com.talveren.app.domain.entities.user

data class UserSummary(
    val userId: String,
    val userName: String?,
    val phone: String?,
    val email: String?,
    val currentCourseId: String?,
    val sourceLanguage: String?,
    val targetLanguage: String?,
    val isAdFree: Boolean,
    val isFirstTimeUser: Boolean,
    val hasRated: Boolean
)
