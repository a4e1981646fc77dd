/*
 * Returns the audio URL list held by the injected Quiz as it is, ignoring the Unit parameter.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.entities.controllers.Quiz

import javax.inject.Inject

class FetchAllAudioUrls @Inject constructor(val quiz: Quiz) : UseCase<Unit, List<String>>() {

    override fun execute(parameters: Unit): List<String> {
        return quiz.audioUrls
    }

}
