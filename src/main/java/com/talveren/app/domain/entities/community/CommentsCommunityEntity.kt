/*
 * Value holder for one comment. Every field is nullable, and moreCommentText is the only mutable
 * one; it defaults to null, so callers may leave it out.
 */
package com.talveren.app.domain.entities.community

data class CommentsCommunityEntity(
    val commentId: String?,
    val userId: String?,
    val userName: String?,
    val profilePicUrl: String?,
    val is_teacher: Boolean?,
    val timestamp: Long?,
    val commentText: String?,
    var moreCommentText: Boolean? = null

)
