/*
 * Links the rhythm chat to three channels: chat messages go over the shared socket, recorded
 * speech is uploaded over HTTP, and feedback goes to the Realtime Database. Every socket method
 * reads SocketManager.getSocket() at call time and does nothing when it is null, so the socket
 * must exist before sending or subscribing. Incoming JSON always takes one path: Gson into
 * GetRhythmChat, then EntityMapper into a RhythmChatEntity.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.mapper.EntityMapper
import app.data.source.RhythmChatDataSource
import app.rhythm.model.RhythmFeedback
import app.rhythm.model.User2
import com.github.nkzawa.socketio.client.Socket
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.GetRhythmChat
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import com.talveren.app.domain.entities.rhythmchat.SpeechRecognitionResponseEntity
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import timber.log.Timber

/**
 * The rhythm chat goes over the socket that SocketManager opened (messages out and in, the user
 * interrupting the bot, connection errors); speech goes to the recognition endpoint of Api, and
 * feedback is stored under "feedback" in the "rhythm" database reference.
 */
class RhythmChatRemoteSource @Inject constructor(
    private val api: Api,
    private val mapper: EntityMapper,
    private val databaseReference: DatabaseReference,
    private val preferenceRepository: PreferenceRepository
) : RhythmChatDataSource {

    /**
     * Uploads the recording at filePath; a failed upload throws IOException, which the use case
     * turns into an error result.
     */
    override fun convertSpeechToText(filePath: String, userId: String): SpeechRecognitionResponseEntity {
        val file = File(filePath)
        val requestFile = RequestBody.create(MediaType.parse("audio/" + d.k.b.a.q0.m.d_2.a(file)), file)
        // The server reads the upload from the form field "file"; the part keeps the recording's
        // own file name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // execute() blocks, so this must run off the main thread, and a network failure throws
        // IOException straight from here.
        val response = api.recognizeTextFromSpeech(userId, body).execute()
        val data = response.body()?.data
        // Retrofit gives no parsed body for an unsuccessful status, so both cases throw with the
        // status code, e.g. "speech recognition failed: 500".
        if (!response.isSuccessful || data == null) {
            throw IOException("speech recognition failed: " + response.code())
        }
        return mapper.toSpeechRecognitionEntity(data)
    }

    override fun userInterrupted(interruptionType: String) {
        // Sends {"type": interruptionType, "user_id": the current id}, and nothing at all when
        // there is no socket.
        SocketManager.getSocket()?.emit("interrupt", JSONObject().put("type", interruptionType).put("user_id", preferenceRepository.getCurrentUserId()))
    }

    override fun sendMessage(msgJson: JSONObject) {
        // Writes user_id into the caller's own object, replacing any user_id it already held,
        // before it is emitted.
        msgJson.put("user_id", preferenceRepository.getCurrentUserId())
        SocketManager.getSocket()?.emit("message", msgJson)
    }

    // A message the bot sent, in the same shape as the stored rhythm chat rows.
    override fun onNewMessage(jsonObject: JSONObject): RhythmChatEntity? = try {
        // Gson parses the raw JSON text and the mapper converts the result; a failure in either
        // step lands in the catch.
        mapper.toRhythmChatEntity(Gson().fromJson(jsonObject.toString(), GetRhythmChat::class.java))
    } catch (e: Exception) {
        Timber.d("Unreadable rhythm message $jsonObject")
        null
    }

    override fun saveFeedbackToFirebase(rhythmFeedback: RhythmFeedback) {
        // push() makes a new unique key each time, so every feedback is stored as its own entry
        // and never overwrites an earlier one.
        databaseReference.child("feedback").push().setValue(rhythmFeedback)
    }

    /**
     * Each readable message the socket receives is posted to the returned LiveData.
     */
    override fun onMessageReceived(user: User2): LiveData<RhythmChatEntity> {
        // postValue, unlike setValue, may be called from any thread, which the socket's listener
        // needs.
        val messages = MutableLiveData<RhythmChatEntity>()
        // Each call adds another "message" listener with its own LiveData; without a socket
        // nothing is registered and the LiveData never gets a value.
        SocketManager.getSocket()?.on("message") { args ->
            (args.firstOrNull() as? JSONObject)?.let { onNewMessage(it) }?.let { messages.postValue(it) }
        }
        return messages
    }

    override fun onConnectError(): LiveData<Boolean> {
        val error = MutableLiveData<Boolean>()
        // Posts true on every connection error, so observers see each failure; nothing here ever
        // posts false.
        SocketManager.getSocket()?.on(Socket.EVENT_CONNECT_ERROR) { error.postValue(true) }
        return error
    }
}
