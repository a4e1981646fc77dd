/*
 * Reads the unit-test pass flag from the shared Quiz state without changing it.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.entities.controllers.Quiz
import javax.inject.Inject

class GetTestResult @Inject constructor() : UseCase<Unit, Boolean?>() {

    override fun execute(parameters: Unit): Boolean? {
        return Quiz.hasPassedUnitTest
    }

}
