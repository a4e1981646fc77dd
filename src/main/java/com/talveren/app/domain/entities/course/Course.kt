/*
 * Course record holding its metadata, an optional shop item and modules; only allCourseIds can be
 * reassigned after construction.
 */
package com.talveren.app.domain.entities.course

import com.talveren.app.domain.entities.shop.ShopItem

/**
 * progress defaults to null, so callers may omit it.
 */
data class Course (
    val type: CourseType,
    val categories: List<String>?,
    val shopItem: ShopItem?,
    val id: String,
    val name: String?,
    val sourceLanguage: String?,
    val targetLanguage: String?,
    val displayText: String?,
    val sourceTitle: String?,
    val targetTitle: String?,
    val image: String?,
    val modules: List<Module>?,
    var allCourseIds: List<String>?,
    val progress: Int? = null
)
