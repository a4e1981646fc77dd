/*
 * Looks up questions, observes them as LiveData and sends question issue reports. Each call
 * forwards unchanged to remoteDataSource and returns its result as is, nulls included.
 */
package app.data.repository2

import androidx.lifecycle.LiveData
import app.data.source.QuestionsDataSource
import com.talveren.app.domain.QuestionsRepository
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.user.QuestionAttempt

class QuestionsRepositoryImpl(private val localDataSource: QuestionsDataSource, private val remoteDataSource: QuestionsDataSource) : QuestionsRepository {

    override fun getQuestions(questionIds: List<String>): List<Question>? {
        return remoteDataSource.getQuestions(questionIds)
    }

    override fun observeQuestions(questionIds: List<String>): LiveData<List<Question>> {
        return remoteDataSource.observeQuestions(questionIds)
    }

    /**
     * All ten arguments are forwarded in their declared order. The Boolean? result is passed
     * through unchanged, so the caller can receive null as well as true or false.
     */
    override fun reportQuestionIssues(filePath: String, userId: String, targetTextFeedback: String?,
                                      recordedAudioPath: String?, deletedWords: String?, newRecordedPath: String?, mediaTime: String?,
                                      reportIssue: String, apkVersionName: String?, questionAttempts: List<QuestionAttempt>?): Boolean? {
        return remoteDataSource.reportQuestionIssues(filePath, userId, targetTextFeedback, recordedAudioPath, deletedWords, newRecordedPath, mediaTime,
                reportIssue, apkVersionName, questionAttempts)
    }
}
