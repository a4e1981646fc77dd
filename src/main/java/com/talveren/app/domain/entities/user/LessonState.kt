/*
 * One lesson's progress: four mutable flags, which also change equals and hashCode when set.
 */
package com.talveren.app.domain.entities.user

data class LessonState(
    val lessonId: String,
    var isUnlocked: Boolean,
    var isFinished: Boolean,
    var isCurrent: Boolean,
    var isSkipped: Boolean
)
