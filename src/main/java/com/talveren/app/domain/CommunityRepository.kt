/*
 * Declares the community feed: listing posts for a course or for one profile page by page,
 * creating and deleting posts, liking, commenting, answering multiple-choice posts, reporting
 * posts or profiles, and fetching suggestions. Every method returns a nullable type, so callers
 * must handle null as well as false. Adding or deleting a comment returns a Post rather than a
 * flag, and an MCQ answer returns the post's option list.
 */
package com.talveren.app.domain

import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity
import com.talveren.app.domain.entities.community.PostQuestionOption
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType

interface CommunityRepository {
    /**
     * Course feed paging takes a page index and an optional language pair; getUserPostList instead
     * keeps the profile owner apart from the visiting user and requires both languages.
     */
    fun getCommunityPostList(courseId: String
                             , userId:String
                             , pageIndex : Int
                             , sourceLang : String?
                             , targetLang : String?):PagedData<Post>?

    fun createPost(userId: String, userName: String?,type: PostType, subType: PostSubType, profilePic:String?, courseId: String?, sourceLang: String?, targetLang: String?,text: String?, filePath: String?, thumbNailFilePath: String?): Post?

    fun deletePost(postId: String, userId: String):Boolean?

    fun getUserPostList(profileUserId: String
                        , visitorUserId: String
                        , pageIndex: Int
                        , sourceLang: String
                        , targetLang: String): PagedData<Post>?


    fun postLikes(postId: String, userId:String):Boolean?

    fun postComment( postId:String, userId:String, text:String, userName:String?):Post?

    fun deleteComment(postId: String?, commentId:String?):Post?

    fun reportPost(postId: String, userId: String, reportIssue: String, reportMessage: String?):Boolean?

    fun getSuggestionList(courseId: String, userId: String?, sourceLang: String?, targetLang: String?): List<String>?

    fun getPost(postId: String, userId: String?): Post?

    fun postMCQAnswer(postId: String,postMcqAnswerRequest: PostMCQAnswerRequestEntity): List<PostQuestionOption>?

    fun reportUserProfile(profileUserId: String, reportedByUserId:String, reportIssue: String, reportMessage: String?):Boolean?
}
