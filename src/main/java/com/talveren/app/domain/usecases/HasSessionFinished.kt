/*
 * Asks Quiz, through its static check, whether the session has finished, and logs the result
 * before returning it.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.entities.controllers.Quiz
import javax.inject.Inject
import timber.log.Timber

class HasSessionFinished @Inject constructor() : UseCase<Unit, Boolean>() {
    override fun execute(parameters: Unit): Boolean {
        return Quiz.isSessionFinished().also {
            Timber.d("HasSessionFinished : $it")
        }
    }
}
