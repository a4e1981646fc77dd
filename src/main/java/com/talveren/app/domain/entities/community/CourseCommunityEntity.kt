/*
 * Groups a nullable course id with its nullable source and target language strings.
 */
package com.talveren.app.domain.entities.community

data class CourseCommunityEntity(
    val courseId: String?,
    val sourceLanguage: String?,
    val targetLanguage: String?)
