/*
 * Mutable per-unit flags for lock, completion, current and skipped status.
 */
package com.talveren.app.domain.entities.user

data class UnitState(
        val unitId: String,
        var isUnlocked: Boolean,
        var isFinished: Boolean,
        var isCurrent: Boolean,
        var isSkipped: Boolean
)
