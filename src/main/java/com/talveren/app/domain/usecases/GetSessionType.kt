/*
 * Exposes the session type held in the shared Quiz state, returning null whenever that field is
 * null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.quiz.QuizSessionType
import javax.inject.Inject

class GetSessionType @Inject constructor() : UseCase<Unit, QuizSessionType?>() {

    override fun execute(parameters: Unit): QuizSessionType? {
        return Quiz.currentSession
    }

}
