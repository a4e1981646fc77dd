/*
 * Two course tiers, GENERAL and PREMIUM, with no extra properties.
 */
package com.talveren.app.domain.entities.course

enum class CourseType {
    GENERAL,
    PREMIUM;
}
