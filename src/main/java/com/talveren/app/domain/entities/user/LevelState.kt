/*
 * One level's progress, shaped like LessonState; mutating a flag also changes equality.
 */
package com.talveren.app.domain.entities.user

data class LevelState(
    val levelId: String,
    var isUnlocked: Boolean,
    var isFinished: Boolean,
    var isCurrent: Boolean,
    var isSkipped: Boolean
)
