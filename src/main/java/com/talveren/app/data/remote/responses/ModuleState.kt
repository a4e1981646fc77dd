/*
 * Records a position in one module: the current unit, lesson and level ids, plus per-unit,
 * per-lesson and per-level state lists. ModuleStateRequestBody sends it as module_state.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only levelStates is declared nullable, but Gson does not enforce Kotlin nullability, so the
 * other fields can also come back null when their keys are missing.
 */
data class ModuleState (
    @SerializedName("module_type")
    @Expose
    val moduleType: String,

    @SerializedName("current_unit_id")
    @Expose
    val currentUnitId: String,

    @SerializedName("current_lesson_id")
    @Expose
    val currentLessonId: String,

    @SerializedName("current_level_id")
    @Expose
    val currentLevelId: String,

    @SerializedName("unit_states")
    @Expose
    val unitStates: List<UnitState>,

    @SerializedName("lesson_states")
    @Expose
    val lessonStates: List<LessonState>,

    @SerializedName("level_states")
    @Expose
    val levelStates: List<LevelState>?
)
