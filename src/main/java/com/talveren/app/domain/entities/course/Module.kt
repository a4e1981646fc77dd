/*
 * Groups levels under one ModuleType, with a progress count and a name that can be null.
 */
package com.talveren.app.domain.entities.course

data class Module(
    val type: ModuleType,
    val id: String,
    val levels: List<Level>,
    val userProgress: Int,
    val name: String?,
)
