/*
 * Declares question access by a list of ids, either as a one-shot nullable list or as LiveData for
 * observers, plus issue reporting that can carry the user's attempts.
 */
package com.talveren.app.domain

import androidx.lifecycle.LiveData
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.user.QuestionAttempt

interface QuestionsRepository {

    fun getQuestions(questionIds: List<String>): List<Question>?

    fun observeQuestions(questionIds: List<String>): LiveData<List<Question>>
    fun reportQuestionIssues(filePath: String, userId: String, courseId: String?, lessonId: String?, unitId: String?,
                             moduleType: String?, currentQuestionId: String?, reportIssue: String,
                             reportMessage: String?, attempt: List<QuestionAttempt>?): Boolean?
}
