/*
 * Holds one user's profile and account flags, and derives the active course's languages from it.
 * Each helper looks up the first CourseState in courseStates whose courseId equals
 * currentCourseId. The string helpers return an empty string when the id, the list, the match or
 * the needed language is missing, so callers never get null from them.
 */
package com.talveren.app.domain.entities.user

import org.json.JSONObject

/**
 * Every field except contactDetails and isBlocked has a default, so each constructor call must
 * pass those two, even if only as null.
 */
data class User(
    val id: String? = null, val accountKitId: String? = null,
    val facebookId: String? = null,
    val googleId: String? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val imageUrl: String? = null,
    val attendance: String? = null,
    val attendanceLastUpdatedOn: Long? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val fcmToken: String? = null,
    val gender: String? = null,
    val deviceId: String? = null,
    val social: List<Any>? = null,
    val facebookFriends: JSONObject? = null,
    val currentCourseId: String? = null,
    val courseStates: List<CourseState>? = null,
    val coins: Int = 0,
    val isAdFree: Boolean = false,
    val isFirstTimeUser: Boolean = false,
    val hasRated: Boolean = false,
    val finishedDtForCourses: List<String>? = null,
    val courseFinishedForCourses: List<String>? = null,
    val hasSessionToRedeem: Boolean = false,
    val contactDetails: Map<String, String>?, val facebookToken: String? = null,
    val googleToken: String? = null,
    val age: Int? = null,
    val location: String? = null,
    val skipPersonalDetails: Boolean? = null,
    val persona: String? = null,
    val languagePreference: Int? = null,
    val reading: Int? = null,
    val pdIntent: String? = null,
    val agreedToCommunityPolicy: Boolean? = null,
    val profession: String? = null,
    val isTeacher: Boolean? = null,
    val dailyCoins: DailyCoins? = null,
    val isBlocked: Boolean?,
    val userCommunityLanguage: List<String>? = null,
    val nameRequired: Boolean? = null,
    val showFinishedDialog: Boolean? = null
) {

    // Joins the two languages, lowercased, around a literal 2, so source "EN" and target "ES" give
    // "en2es".
    fun getCurrentCourseLangPair(): String {
        var currentCourseState: CourseState? = null
        if (this.currentCourseId != null) {
            currentCourseState = this.courseStates?.firstOrNull {
                it.courseId == currentCourseId
            }
            // Both languages are required: if only one is set, the result is "" rather than half a
            // pair.
            return if (currentCourseState == null || currentCourseState.targetLanguage == null || currentCourseState.sourceLanguage == null) {
                ""
            } else {
                "${currentCourseState.sourceLanguage?.toLowerCase()}2${currentCourseState.targetLanguage?.toLowerCase()}"
            }
        }
        return ""
    }

    // Returns the source language exactly as stored, with no case change, unlike
    // getCurrentCourseLangPair.
    val currentSourceLanguage: String get() {
        var currentCourseState: CourseState?
        if (this.currentCourseId != null) {
            currentCourseState = this.courseStates?.firstOrNull {
                it.courseId == currentCourseId
            }
            return if (currentCourseState == null || currentCourseState.sourceLanguage == null) {
                ""
            } else {
                "${currentCourseState.sourceLanguage}"
            }
        }
        return ""
    }

    // Uses the same lookup as currentSourceLanguage but reads targetLanguage instead.
    val currentTargetLanguage: String get() {
        var currentCourseState: CourseState?
        if (this.currentCourseId != null) {
            currentCourseState = this.courseStates?.firstOrNull {
                it.courseId == currentCourseId
            }
            return if (currentCourseState == null || currentCourseState.targetLanguage == null) {
                ""
            } else {
                "${currentCourseState.targetLanguage}"
            }
        }
        return ""
    }

    // Unlike the other helpers, this skips the null check on currentCourseId and compares it as it
    // is. It returns null when courseStates is null or nothing matches.
    fun getCurrentCourseState(): CourseState? =
        this.courseStates?.firstOrNull { it.courseId == currentCourseId }
}
