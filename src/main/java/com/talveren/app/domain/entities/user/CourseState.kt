/*
 * Identifies a course by a required id, with nullable name and target and source languages.
 */
package com.talveren.app.domain.entities.user

data class CourseState(val courseId: String, val courseName : String?, val targetLanguage : String?,val sourceLanguage : String?)
