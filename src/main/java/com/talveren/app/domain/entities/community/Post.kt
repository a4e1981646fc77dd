/*
 * Holds one community post as a value: its text, required subtype, author, course, comments,
 * likes, media with size attributes, question options, tags, ads and counts.
 */
package com.talveren.app.domain.entities.community

/**
 * Var fields can change after construction, and data class equals and hashCode include them, so
 * changing one alters how the post compares and hashes.
 */
data class Post(
        val postId: String?,
        val postText: String?,
        val postType: PostType?,
        val subType: PostSubType,
        var coins: Int?,
        var timestamp: Long?,
        val uploadedBy: UploadCommunityDataEntity?,
        val courseCommunityResponseData: CourseCommunityEntity?,
        val comments: List<CommentsCommunityEntity>?,
        val likes: List<LikesCommunityEntity>?,
        var files: List<String>?,
        var thumbNailUrl: String?,
        val questionPostQuestionOptions: List<PostQuestionOption>?,
        val tags: List<String>?,
        val dictionaryWord:List<DictionaryWord>?,
        var isLikedByUser: Boolean = false,
        val imageAttributes: PostImageAttributes?,
        val thumbnailAttributes: ThumbnailAttributes?,
        val videoAttributes: VideoAttributes?,
        var morePostText: Boolean? = null,
        val ads: CommunityAds?,
        val audioAttributes:AudioAttributes?,
        var shareCoins: Int?,
        var totalCount: Int?

)
