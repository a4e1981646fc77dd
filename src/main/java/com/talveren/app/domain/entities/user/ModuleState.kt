/*
 * Mutable progress for one module type: current unit, lesson and level ids alongside their state
 * lists, where the level states may be null.
 */
package com.talveren.app.domain.entities.user

import com.talveren.app.domain.entities.course.ModuleType

data class ModuleState(
        val moduleType: ModuleType,
        var currentUnitId: String,
        var currentLessonId: String,
        var currentLevelId: String,
        var unitStates: List<UnitState>,
        var lessonStates: List<LessonState>,
        var levelStates: List<LevelState>?
)
