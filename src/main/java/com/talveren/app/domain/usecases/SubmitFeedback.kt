package com.talveren.app.domain.usecases

import com.talveren.app.domain.OperationsManager
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.TechnographicsRepository
import com.talveren.app.domain.UserRepository
import d.k.h.k
import d.k.h.t_2
import javax.inject.Inject

class SubmitFeedback @Inject constructor(val operationsManager: OperationsManager,
                                         val preferenceRepository: PreferenceRepository,
                                         val userRepository: UserRepository,
                                         val technographicsRepository: TechnographicsRepository) : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        val feedbackData = t_2()
        // A missing user id returns false before k() runs.
        val userId = preferenceRepository.getCurrentUserId() ?: return false
        k()
        feedbackData.a("feedback", parameters)
        feedbackData.a("technographics", technographicsRepository.getFormattedDeviceInfo())
        // A user missing from the repository still returns false, but only after k() has run and
        // the payload entries have been set.
        val user = userRepository.getUser(userId) ?: return false

        return operationsManager.submitFeedback(feedbackData, user)
    }
}
