package app.data.stub

import app.data.source.CommunityRepository2
import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity
import com.talveren.app.domain.entities.community.PostQuestionOption
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType

class StubCommunityRepository : CommunityRepository2 {

    override fun postComment(
        postId: String,
        userId: String,
        text: String,
        userName: String
    ): Post {
        TODO("not implemented")
    }

    /**
     * Every content field after type and subType is nullable in the signature, but the body throws
     * before any of them is read.
     */
    override fun createPost(
        userId: String,
        courseId: String?,
        type: PostType,
        subType: PostSubType,
        title: String?,
        description: String?,
        question: String?,
        correctAnswer: String?,
        options: String?,
        createdBy: String?,
        voiceRecord: String?
    ): Post {
        TODO("not implemented")
    }

    /**
     * Both ids are nullable in the signature; neither is checked, because the body throws on
     * entry.
     */
    override fun deleteComment(userId: String?, postCommentId: String?): Post {
        TODO("not implemented")
    }

    /**
     * The interface allows a null Boolean here, as it does for postLikes, reportPost and
     * reportUserProfile; this class never yields null, because the body throws first.
     */
    override fun deletePost(postId: String, userId: String): Boolean? {
        TODO("not implemented")
    }

    /**
     * skip and the language pair are never read, since the call throws before any PagedData is
     * built.
     */
    override fun getFeedPosts(
        courseId: String,
        userId: String,
        skip: Int,
        sourceLang: String,
        targetLang: String
    ): PagedData<Post> {
        TODO("not implemented")
    }

    override fun getPost(postId: String, userId: String?): Post {
        TODO("not implemented")
    }

    override fun getSuggestionList(
        courseId: String,
        userId: String?,
        postType: String?,
        postSubType: String?
    ): List<String> {
        TODO("not implemented")
    }

    override fun getUserPosts(
        profileUserId: String,
        visitorUserId: String,
        skip: Int,
        sourceLang: String,
        targetLang: String
    ): PagedData<Post> {
        TODO("not implemented")
    }

    override fun postLikes(postId: String, userId: String): Boolean? {
        TODO("not implemented")
    }

    /**
     * Throws instead of returning a PostQuestionOption list, whatever answer request is passed.
     */
    override fun postMCQAnswer(
        postId: String,
        postMcqAnswerRequest: PostMCQAnswerRequestEntity
    ): List<PostQuestionOption> {
        TODO("not implemented")
    }

    override fun reportPost(
        postId: String,
        userId: String,
        reportIssue: String,
        issue: String?
    ): Boolean? {
        TODO("not implemented")
    }

    override fun reportUserProfile(
        profileUserId: String,
        reportedByUserId: String,
        reportIssue: String,
        issue: String?
    ): Boolean? {
        TODO("not implemented")
    }
}
