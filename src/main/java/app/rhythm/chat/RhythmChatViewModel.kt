/*
 * Connects the chat screen to the rhythm chat use cases: socket setup, incoming messages, sending
 * messages, feedback and persona updates. Calls that hand data back (getSocketError,
 * receiveMessages, loadUser) run their use case synchronously with executeNow and unwrap the
 * Success result. Sending, feedback and persona calls instead pass one of the public
 * MutableLiveData fields to their use case. A socket session starts with initSocket and the URL,
 * then connectSocket, and disconnectSocket ends it. buildInitialIntroduction and
 * buildResumeIntroduction build JSON context arrays, the first for a fresh conversation and the
 * second for a resumed one.
 */
package app.rhythm.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.ConvertSpeechToText
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.RhythmConnectSocket
import com.talveren.app.domain.usecases.RhythmDisconnectSocket
import com.talveren.app.domain.usecases.RhythmGetChatMsg
import com.talveren.app.domain.usecases.RhythmInitSocket
import com.talveren.app.domain.usecases.RhythmReceiveMessage
import com.talveren.app.domain.usecases.RhythmSendChatMsg
import com.talveren.app.domain.usecases.RhythmSendFeedback
import com.talveren.app.domain.usecases.RhythmSocketError
import com.talveren.app.domain.usecases.RhythmUserInterrupted
import com.talveren.app.domain.usecases.SubmitFeedback
import com.talveren.app.domain.usecases.UpdateUserPersona
import com.talveren.app.domain.usecases.invoke

import app.rhythm.model.RhythmChatItem
import app.rhythm.model.RhythmFeedback
import app.rhythm.model.User2
import app.chat.map

import java.util.ArrayList

import javax.inject.Inject

import org.json.JSONArray
import org.json.JSONObject

class RhythmChatViewModel @Inject constructor(
    private val rhythmSendChatMsg: RhythmSendChatMsg,
    private val rhythmGetChatMsg: RhythmGetChatMsg,
    getUser: GetUser,
    private val observeUser: ObserveUser,
    private val rhythmInitSocket: RhythmInitSocket,
    private val rhythmReceiveMessage: RhythmReceiveMessage,
    private val rhythmConnectSocket: RhythmConnectSocket,
    private val rhythmDisconnectSocket: RhythmDisconnectSocket,
    private val rhythmUserInterrupted: RhythmUserInterrupted,
    private val rhythmFeedback: RhythmSendFeedback,
    submitFeedback: SubmitFeedback,
    private val preferenceRepository: PreferenceRepository,
    private val rhythmSocketError: RhythmSocketError,
    convertSpeechToText: ConvertSpeechToText,
    private var updateUserPersona: UpdateUserPersona
) : ViewModel() {

    /**
     * feedbackLiveData, chatLiveData and updatePersonaLiveData are each handed to one use case
     * call below, so those methods return nothing themselves.
     */
    val feedbackLiveData = MutableLiveData<Result<Unit>>()
    val chatLiveData = MutableLiveData<Result<Unit>>()
    val chatHistoryLiveData = MutableLiveData<Result<ArrayList<RhythmChatItem>>>()
    val updatePersonaLiveData = MutableLiveData<Result<User?>>()

    /**
     * Stays null until loadUser runs, so getUser returns null before then.
     */
    private var currentUser: LiveData<User>? = null
    var chatEntity: LiveData<RhythmChatEntity>? = null
    /**
     * Starts with showLoading true and showChatHistoryLoading at its default of false.
     */
    val viewState = MutableLiveData(RhythmViewState(showLoading = true))
    var loading: LiveData<Boolean>? = null

    init {
        chatHistoryLiveData.map(SuccessDataExtractor())
    }

    // Contexts for a conversation started from the very beginning.
    fun buildInitialIntroduction(): JSONArray = JSONArray().apply {
        // Only this first context differs from buildResumeIntroduction; its lifespanCount is "1"
        // while the two below use "1000", all passed as strings.
        put(JSONObject().apply {
            put("name", "Initial-Introduction-Native-the-very-beginning")
            put("lifespanCount", "1")
        })
        put(JSONObject().apply {
            // If getUserSummary returns null, the template yields the name language-null; with
            // sourceLanguage en it would be language-en.
            put("name", "language-${preferenceRepository.getUserSummary()?.sourceLanguage}")
            put("lifespanCount", "1000")
        })
        put(JSONObject().apply {
            put("name", "supports-image")
            put("lifespanCount", "1000")
        })
    }

    // Contexts for a conversation resumed after reopening the app.
    fun buildResumeIntroduction(): JSONArray = JSONArray().apply {
        put(JSONObject().apply {
            put("name", "Initial-Introduction-Native-resuming-app")
            put("lifespanCount", "1")
        })
        put(JSONObject().apply {
            put("name", "language-${preferenceRepository.getUserSummary()?.sourceLanguage}")
            put("lifespanCount", "1000")
        })
        put(JSONObject().apply {
            put("name", "supports-image")
            put("lifespanCount", "1000")
        })
    }

    fun loadUser() {
        // Keeps the data only for a Success result with non-null data; any other result falls back
        // to an empty MutableLiveData, so currentUser is non-null once this has run.
        currentUser = (observeUser.executeNow(Unit) as? Result.Success<LiveData<User>?>)?.data
            ?: MutableLiveData()
    }

    /**
     * Runs the use case synchronously and returns the LiveData carried by its Success result.
     */
    fun getSocketError(): LiveData<Boolean> =
        (rhythmSocketError.executeNow(Unit) as Result.Success).data

    fun getUser(): LiveData<User>? = currentUser

    /**
     * Same pattern as getSocketError, with the user as the use case input.
     */
    fun receiveMessages(user: User2): LiveData<RhythmChatEntity> =
        (rhythmReceiveMessage.executeNow(user) as Result.Success).data

    fun interruptUser(interruptionType: String) {
        // Synchronous executeNow call; its result is ignored.
        rhythmUserInterrupted.executeNow(interruptionType)
    }

    fun submitFeedback(feedback: RhythmFeedback) {
        rhythmFeedback(feedback, feedbackLiveData)
    }

    fun disconnectSocket() {
        // Called through the imported invoke extension with no arguments; connectSocket does the
        // same.
        rhythmDisconnectSocket.invoke()
    }

    fun sendChatMessage(jsonObject: JSONObject) {
        rhythmSendChatMsg(jsonObject, chatLiveData)
    }

    fun updatePersona(params: UpdateUserPersona.Param) {
        updateUserPersona(params, updatePersonaLiveData)
    }

    fun initSocket(socketUrl: String) {
        // At once: connectSocket() and the socket listeners need the socket it sets.
        rhythmInitSocket.executeNow(socketUrl)
    }

    fun connectSocket() {
        rhythmConnectSocket.invoke()
    }

    // Unwraps the data of a successful result; any other result fails.
    private class SuccessDataExtractor :
        (Result<ArrayList<RhythmChatItem>>) -> ArrayList<RhythmChatItem> {
        override fun invoke(it: Result<ArrayList<RhythmChatItem>>): ArrayList<RhythmChatItem> {
            return (it as? Result.Success)!!.data
        }
    }
}
