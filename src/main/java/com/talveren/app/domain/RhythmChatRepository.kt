package com.talveren.app.domain

import androidx.lifecycle.LiveData
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import com.talveren.app.domain.entities.rhythmchat.SpeechRecognitionResponseEntity
import app.rhythm.model.RhythmFeedback
import app.rhythm.model.User as User2
import org.json.JSONObject

/**
 * Class for communicating with RhythmChat to start stop sessions and send
 * messages to the RhythmChat engine.
 */
interface RhythmChatRepository {

    fun saveFeedbackToFirebase(aFeedback: RhythmFeedback)
    /**
     * The result is nullable, so a message may produce no entity.
     */
    fun onNewMessage(jsonObject: JSONObject): RhythmChatEntity?
    fun onMessageReceived(aMessage: User2): LiveData<RhythmChatEntity>

    fun onConnect(vararg args: Any?)

    fun onDisconnect(vararg args: Any?)

    fun onConnectError(vararg args: Any?)

    fun onConnectTimeout(vararg args: Any?)

    /**
     * This overloads onConnectError: the vararg form receives callback arguments, while this one
     * exposes the error state as LiveData.
     */
    fun onConnectError(): LiveData<Boolean>

    fun convertSpeechToText(filePath: String,userId: String): SpeechRecognitionResponseEntity?

    fun userInterrupted(interruptionType: String)

    fun sendMessage(chatMessage: JSONObject)
}
