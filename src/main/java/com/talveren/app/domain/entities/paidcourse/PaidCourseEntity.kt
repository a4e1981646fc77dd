/*
 * Holds a paid course's id, name and price, each kept as a nullable string.
 */
package com.talveren.app.domain.entities.paidcourse

data class PaidCourseEntity(
    val paidCourseId: String?,
    val paidCourseName: String?,
    val paidCoursePrice: String?
)
