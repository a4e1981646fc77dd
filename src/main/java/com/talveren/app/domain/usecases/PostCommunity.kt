/*
 * Creates a community post in the currently selected course. The course id comes from stored
 * preferences, and the course record supplies the source and target languages. The repository call
 * combines these with the caller's user, type, text and file fields. The result is null whenever
 * any of these steps yields null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType

import javax.inject.Inject

import timber.log.Timber

class PostCommunity @Inject constructor(
        private val communityRepository: CommunityRepository,
        private val preferenceRepository: PreferenceRepository,
        private val courseRepository: CourseRepository
) :
        UseCase<PostCommunity.CommunityModel, Post?>() {
    override fun execute(parameters: CommunityModel): Post? {
        // If there is no stored course id, or that id has no course record, the call ends with
        // null before any post is created.
        val courseId = preferenceRepository.getCurrentCourseId() ?: return null
        val course = courseRepository.getCourse(courseId) ?: return null
        // The course id and both languages passed here come from the current course, not from the
        // model's courseId, sourceLang and targetLang fields.
        val post = communityRepository.createPost(
                parameters.userId,
                parameters.userName,
                parameters.type,
                parameters.subType,
                parameters.profilePic,
                courseId,
                course.sourceLanguage,
                course.targetLanguage,
                parameters.text,
                parameters.filePath,
                parameters.thumbNailFilePath
        ) ?: return null
        Timber.d("Community item $post")
        return post
    }

    data class CommunityModel(
            val userId: String,
            val userName: String?,
            val type: PostType,
            val subType: PostSubType,
            val profilePic: String?,
            val courseId: String?,
            val sourceLang: String?,
            val targetLang: String?,
            val text: String?,
            val filePath: String?,
            val thumbNailFilePath: String?
    )

}
