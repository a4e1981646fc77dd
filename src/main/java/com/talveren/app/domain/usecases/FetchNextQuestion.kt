/*
 * Exposes the injected Quiz's nextQuestion as a use case result, null when that property is null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.entities.controllers.Quiz
import com.talveren.app.domain.entities.course.Question
import javax.inject.Inject

class FetchNextQuestion @Inject constructor(val quiz: Quiz) :
  UseCase<Unit, Question?>() {

  override fun execute(parameters: Unit): Question? {
    return quiz.nextQuestion
  }
}
