/*
 * Groups a user's name, id, image URL and teacher flag, each nullable.
 */
package com.talveren.app.domain.entities.community

data class UploadCommunityDataEntity(
    val userName: String?,
    val userId: String?,
    val imageUrl: String?,
    val isTeacher: Boolean?
)
