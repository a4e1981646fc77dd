/*
 * Sends user feedback text, bundled with device details, to the operations manager on behalf of
 * the current user.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.OperationsManager
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.TechnographicsRepository
import com.talveren.app.domain.UserRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject

class SubmitFeedback @Inject constructor(val operationsManager: OperationsManager,
                                         val preferenceRepository: PreferenceRepository,
                                         val userRepository: UserRepository,
                                         val technographicsRepository: TechnographicsRepository) : UseCase<String, Boolean>() {

    override fun execute(parameters: String): Boolean {
        // The payload is a JSON object with a feedback string and a technographics member taken
        // from the device info repository.
        val feedbackData = JsonObject()
        val userId = preferenceRepository.getCurrentUserId() ?: return false
        Gson()
        feedbackData.addProperty("feedback", parameters)
        feedbackData.add("technographics", technographicsRepository.getFormattedDeviceInfo())
        // Returns false if the stored user cannot be loaded; otherwise the manager's result
        // decides.
        val user = userRepository.getUser(userId) ?: return false

        return operationsManager.submitFeedback(feedbackData, user)
    }
}
