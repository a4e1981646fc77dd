/*
 * Returns whatever Quiz.userAttempts holds at call time and needs no input. The finish use cases
 * here pass that same property to UserProgress.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.user.QuestionAttempt
import javax.inject.Inject

/**
 * Fetches the user attempts.
 */
class FetchUserAttempts @Inject constructor() : UseCase<Unit, HashMap<String, ArrayList<QuestionAttempt>>>() {

    override fun execute(parameters: Unit): HashMap<String, ArrayList<QuestionAttempt>> {
        return Quiz.userAttempts
    }
}
