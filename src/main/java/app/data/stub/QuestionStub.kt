package app.data.stub

import androidx.lifecycle.LiveData

import app.data.source.QuestionsDataSource

import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.user.QuestionAttempt

class QuestionStub : QuestionsDataSource{
    override fun getQuestions(questionIds: List<String>): List<Question> {
        TODO("not implemented")
    }

    /**
     * Throws on the call itself, so no LiveData exists for a caller to observe.
     */
    override fun observeQuestions(questionIds: List<String>): LiveData<List<Question>> {
        TODO("not implemented")
    }

    override fun reportQuestionIssues(
        filePath: String,
        userId: String,
        title: String?,
        description: String?,
        audioPath: String?,
        imagePath: String?,
        videoPath: String?,
        reportIssue: String,
        sessionId: String?,
        list: List<QuestionAttempt>?
    ): Boolean {
        TODO("not implemented")
    }

}
