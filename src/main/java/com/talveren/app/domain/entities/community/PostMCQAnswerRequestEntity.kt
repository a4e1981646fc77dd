/*
 * Bundles a nullable user id with a nullable list of question options.
 */
package com.talveren.app.domain.entities.community

data class PostMCQAnswerRequestEntity(
    val userId: String?,
    val postQuestionOptionCommunityList: List<PostQuestionOption>?
)
