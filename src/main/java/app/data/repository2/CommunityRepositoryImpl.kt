/*
 * Wraps the community data source and enriches video posts on the way out. The feed, user,
 * single-post and create calls fetch posts from the remote source. For each post whose type is
 * VIDEO and subtype YOUTUBE, the YouTube extractor runs on the stored video id when present,
 * otherwise on the post text. Its result sets the post's thumbnail and a single-entry files list
 * chosen by selectVideoUrl. Posts are changed in place, and list and single reads then drop posts
 * of UNDEFINED type. The remaining methods forward to the remote source and return its result
 * unchanged.
 */
package app.data.repository2

import android.util.SparseArray

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity
import com.talveren.app.domain.entities.community.PostQuestionOption
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType

import app.data.source.CommunityRepository2
import app.video.meta.SubtitleCue
import app.video.meta.YouTubeExtractor
import d.k.b.a.q0.m.e
import timber.log.Timber

class CommunityRepositoryImpl(
    private val localDataSource: CommunityRepository2,
    private val remoteDataSource: CommunityRepository2,
    private val youTubeExtractor: YouTubeExtractor
) : CommunityRepository {

    /**
     * Select entry 22, or entry 18 if entry 22 has no url
     *
     * @param ytFiles entries to select from
     * @return String url
     */
    fun selectVideoUrl(ytFiles: SparseArray<SubtitleCue>?): String? {
        // A null map yields null. An entry 22 whose text is null is treated like a missing one and
        // falls through to entry 18, which may itself be absent or hold null text, giving null.
        if (ytFiles == null) return null
        val hd720: SubtitleCue? = ytFiles[22]
        if (hd720 != null && hd720.text != null) return hd720.text
        val f360: SubtitleCue? = ytFiles[18]
        return f360?.text
    }

    override fun getCommunityPostList(
        courseId: String,
        userId: String,
        page: Int,
        sourceLang: String?,
        targetLang: String?
    ): PagedData<Post>? {
        // A null page from the remote source is returned as null without extraction.
        val posts = remoteDataSource.getFeedPosts(courseId, userId, page, sourceLang, targetLang) ?: return null
        // map is used only for its side effects: each post object is mutated in place and the
        // mapped list is discarded.
        posts.data?.map { post ->
            if (post.postType == PostType.VIDEO && post.subType == PostSubType.YOUTUBE) {
                val extractedResult = if (post.videoAttributes?.youtubeVideoId != null) {
                    // Every extraction call in this class passes false and true as its second and
                    // third arguments.
                    youTubeExtractor.extractFromVideoId(post.videoAttributes?.youtubeVideoId!!, false, true)
                } else {
                    // Without a video id, the post text, with null treated as an empty string, is
                    // the input for extraction.
                    youTubeExtractor.extractFromText((post.postText ?: "").e(), false, true)
                }
                Timber.d("Extracted Result: $extractedResult")
                // A null extraction leaves the post untouched. A result without a usable url still
                // updates the thumbnail but keeps the existing files.
                extractedResult?.let {
                    post.thumbNailUrl = it.videoMeta.thumbnailUrl

                    val downloadUrl = selectVideoUrl(it.subtitles)

                    Timber.d("Extracted Url : $downloadUrl")
                    downloadUrl?.let {
                        post.files = listOf(downloadUrl)
                    }
                }
            }
        }
        // copy keeps the other paging fields and replaces only data. A null data list stays null,
        // and UNDEFINED posts are removed only after enrichment.
        return posts.copy(data = posts.data?.filter { it.postType != PostType.UNDEFINED })
    }

    override fun getPost(postId: String, userId: String?): Post? {
        val post = remoteDataSource.getPost(postId, userId) ?: return null
        if (post.postType == PostType.VIDEO && post.subType == PostSubType.YOUTUBE) {
            val extractedResult = if (post.videoAttributes?.youtubeVideoId != null) {
                youTubeExtractor.extractFromVideoId(post.videoAttributes?.youtubeVideoId!!, false, true)
            } else {
                youTubeExtractor.extractFromText((post.postText ?: "").e(), false, true)
            }
            Timber.d("Extracted Result: $extractedResult")
            extractedResult?.let {
                post.thumbNailUrl = it.videoMeta.thumbnailUrl

                val downloadUrl = selectVideoUrl(it.subtitles)

                Timber.d("Extracted Url : $downloadUrl")
                downloadUrl?.let {
                    post.files = listOf(downloadUrl)
                }
            }
        }
        // Returns null for an UNDEFINED post, the same result as when the remote source finds
        // none.
        return post.takeIf { it.postType != PostType.UNDEFINED }
    }

    override fun createPost(
        userId: String,
        userName: String?,
        type: PostType,
        subType: PostSubType,
        postText: String?,
        initialPostText: String?,
        videoThumbnail: String?,
        finalPostText: String?,
        sourceLang: String?,
        targetLang: String?,
        courseId: String?
    ): Post? {
        // Arguments are forwarded in declared order, and a null from the remote source ends the
        // call with null.
        val post = remoteDataSource.createPost(
            userId,
            userName,
            type,
            subType,
            postText,
            initialPostText,
            videoThumbnail,
            finalPostText,
            sourceLang,
            targetLang,
            courseId
        ) ?: return null
        if (post.postType == PostType.VIDEO && post.subType == PostSubType.YOUTUBE) {
            val extractedResult = if (post.videoAttributes?.youtubeVideoId != null) {
                youTubeExtractor.extractFromVideoId(post.videoAttributes?.youtubeVideoId!!, false, true)
            } else {
                youTubeExtractor.extractFromText((post.postText ?: "").e(), false, true)
            }
            Timber.d("Extracted Result: $extractedResult")
            extractedResult?.let {
                post.thumbNailUrl = it.videoMeta.thumbnailUrl
                val downloadUrl = selectVideoUrl(it.subtitles)

                Timber.d("Extracted Url : $downloadUrl")
                downloadUrl?.let {
                    post.files = listOf(downloadUrl)
                }
            }
        }
        // Unlike getPost, the created post is returned even when its type is UNDEFINED.
        return post
    }

    /**
     * Like the other write and report methods below, this returns the remote source's result
     * without checks, null included.
     */
    override fun postLikes(postId: String, userId: String): Boolean? {
        return remoteDataSource.postLikes(postId, userId)
    }

    override fun postComment(
        postId: String,
        userId: String,
        text: String,
        userName: String?
    ): Post? {
        return remoteDataSource.postComment(postId, userId, text, userName)
    }

    override fun getUserPostList(
        profileUserId: String,
        visitorUserId: String,
        currentPageNumber: Int,
        sourceLang: String,
        targetLang: String
    ): PagedData<Post>? {
        // Applies the same enrichment and UNDEFINED filtering as the feed to one profile's posts;
        // the visitor id is only forwarded.
        val posts = remoteDataSource.getUserPosts(profileUserId, visitorUserId, currentPageNumber, sourceLang, targetLang) ?: return null
        posts.data?.map { post ->
            if (post.postType == PostType.VIDEO && post.subType == PostSubType.YOUTUBE) {
                val extractedResult = if (post.videoAttributes?.youtubeVideoId != null) {
                    youTubeExtractor.extractFromVideoId(post.videoAttributes?.youtubeVideoId!!, false, true)
                } else {
                    youTubeExtractor.extractFromText((post.postText ?: "").e(), false, true)
                }
                Timber.d("Extracted Result: $extractedResult")
                extractedResult?.let {
                    post.thumbNailUrl = it.videoMeta.thumbnailUrl

                    val downloadUrl = selectVideoUrl(it.subtitles)

                    Timber.d("Extracted Url : $downloadUrl")
                    downloadUrl?.let {
                        post.files = listOf(downloadUrl)
                    }
                }
            }
        }
        return posts.copy(data = posts.data?.filter { it.postType != PostType.UNDEFINED })
    }

    override fun getSuggestionList(
        courseId: String,
        finalPostText: String?,
        sourceLanguage: String?,
        targetLanguage: String?,
    ): List<String>? {
        return remoteDataSource.getSuggestionList(courseId, finalPostText, sourceLanguage, targetLanguage)

    }

    override fun deletePost(postId: String, userId: String): Boolean? {
        return remoteDataSource.deletePost(postId,userId)
    }

    override fun reportPost(postId: String, userId: String, reportIssue: String, reportReason: String?): Boolean? {
        return remoteDataSource.reportPost(postId, userId, reportIssue, reportReason)
    }

    override fun reportUserProfile(profileUserId: String, reportedByUserId: String, reportIssue: String, reportReason: String?): Boolean? {
        return remoteDataSource.reportUserProfile(profileUserId, reportedByUserId, reportIssue, reportReason)
    }

    /**
     * The option list from the remote source is returned unchanged, null included.
     */
    override fun postMCQAnswer(postId: String, postMcqAnswerRequest: PostMCQAnswerRequestEntity): List<PostQuestionOption>? {
        return remoteDataSource.postMCQAnswer(postId, postMcqAnswerRequest)
    }

    /**
     * Both ids may be null and are forwarded as given; the remote source decides the resulting
     * Post.
     */
    override fun deleteComment(userId: String?, commentId: String?): Post? {
        return remoteDataSource.deleteComment(userId, commentId)
    }
}
