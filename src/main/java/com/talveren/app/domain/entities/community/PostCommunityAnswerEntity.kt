/*
 * Pairs a user and a post with a list of question options, plus a timestamp and creation and
 * update times.
 */
package com.talveren.app.domain.entities.community

data class PostCommunityAnswerEntity(
        val id: String?,
        val postId: String?,
        val userId: String?,
        val options: List<PostQuestionOption>?,
        val timestamp: Long?,
        val createdAt: String?,
        val updatedAt: String?,
)
