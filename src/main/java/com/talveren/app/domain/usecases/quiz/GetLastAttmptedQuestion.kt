/*
 * Exposes the injected quiz's last attempted question as a parameterless use case, passing through
 * its nullable result unchanged.
 */
package com.talveren.app.domain.usecases.quiz

import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject

class GetLastAttmptedQuestion @Inject constructor(
    val quiz: Quiz
) : UseCase<Unit, Question?>() {

    override fun execute(parameters: Unit): Question? {
        return quiz.getLastAttemptedQuestion()
    }
}
