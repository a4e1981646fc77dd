/*
 * Runs the Rhythm conversation. startConversation opens the socket and sends a hidden "hi" with
 * introduction contexts. sendMessage posts each reply with the contexts queued since the last
 * send, and onBotMessage turns each socket reply into a chat item. On the talk tab a spoken reply
 * ends in a TtsEvent that starts the recogniser, and its result is sent again. Events from the
 * adapter, dialogs and players arrive on the default EventBus, registered only between onResume
 * and onPause, so events posted while paused are not received.
 */
package app.rhythm.chat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsManager
import app.chat.ChatUrls
import app.chat.onClick
import app.events.DownloadLinkEvent
import app.events.DownloadUrlEvent
import app.events.IntHolder
import app.events.ItemShownEvent
import app.events.PermissionEvent
import app.events.RecordedTtsEvent
import app.events.RetryEvent
import app.events.SingleMessageTtsEvent
import app.events.TtsEvent
import app.feed.tracking.BaseFragment
import app.language.learning.presentation.events.SpeakToTextEvent
import app.language.learning.presentation.events.SpeechApiErrorEvent
import app.language.learning.presentation.events.StopAudioEvent
import app.rhythm.chat2.ChatAdapter
import app.rhythm.chat2.PlayerState
import app.rhythm.model.OutputContext
import app.rhythm.model.RhythmChatItem
import app.rhythm.model.User2
import app.speech.AudioPlayer
import app.speech.SpeechRecognizerHolder
import app.speech.TtsPlayer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talveren.app.domain.entities.RhythmMsgType
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import com.talveren.app.premium.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_rhythm_chat.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * The Rhythm tab of ChatActivity: a spoken (or typed) conversation with the Rhythm bot over the
 * socket. The bot's replies are read out by TTS while the talk tab is shown, and the microphone
 * listens again when a reply has been spoken.
 */
class RhythmChatFragment : BaseFragment() {

    @Inject
    lateinit var analyticsTracker: AnalyticsManager

    @Inject
    lateinit var viewModel: RhythmChatViewModel

    @Inject
    lateinit var textToSpeech: TtsPlayer

    @Inject
    lateinit var audioPlayer: AudioPlayer

    @Inject
    lateinit var speechToText: SpeechRecognizerHolder

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Inflated in onCreateView. Other methods check isInitialized first, except startRecording,
     * which needs the view to exist.
     */
    lateinit var layoutView: View

    val mainHandler = Handler(Looper.getMainLooper())

    /** The error sheet the socket error observer shows; null until the first error. */
    var session: ErrorBottomSheet? = null

    /** True while the talk tab is shown: replies are spoken and back leaves the chat at once. */
    var ttsEnabled = false

    /**
     * While true, bot replies are neither read out nor followed by listening.
     */
    var audioMuted = false

    /**
     * Set by bindActivity; the retry and permission events use it to leave or restart the chat.
     */
    private var chatActivity: FragmentActivity? = null
    /**
     * Set before the socket is opened, so a second bindActivity or permission result starts
     * nothing. It also tells onDestroy whether to disconnect.
     */
    private var connected = false
    /**
     * Backs chatAdapter directly: every add or remove here is followed by the matching notify call
     * at the same index.
     */
    private val chatItems = ArrayList<RhythmChatItem>()
    private val chatAdapter = ChatAdapter(chatItems)
    /**
     * Contexts queued for the next send; sendMessage sends them, then replaces the array with an
     * empty one.
     */
    private var inputContexts = JSONArray()
    /**
     * Last player state from IntHolder events; playAudioEvent ignores taps while it is BUFFERING.
     */
    private var audioButtonState = PlayerState.STOPPED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.fragment_rhythm_chat, container, false)
        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.recyclerView.layoutManager = LinearLayoutManager(view.context)
        view.recyclerView.adapter = chatAdapter
        view.sendYourResponse.setOnClickListener(ResponseClickListener(this))
        // The speak button cancels listening and shows the typing row again; it does not start
        // recording.
        view.rhythmSpeakButton.onClick { resetRecordingUi() }
        session = ErrorBottomSheet()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        if (connected) viewModel.disconnectSocket()
        super.onDestroy()
    }

    fun isTtsEnabled() = ttsEnabled

    /** Called by the tab listener: true on the talk tab, false on the chat tab. */
    fun setAwaitingFeedback(awaiting: Boolean) {
        ttsEnabled = awaiting
        // With no view, only the flag changes and the players are left alone.
        if (!awaiting && view != null) {
            textToSpeech.stop()
            audioPlayer.stop()
            resetRecordingUi()
        }
    }

    /** Starts the conversation for the activity, asking for the microphone first if needed. */
    fun bindActivity(activity: FragmentActivity) {
        chatActivity = activity
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which starts the conversation
            // whatever the result.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 21)
        } else {
            startConversation()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Without the microphone the chat still runs, typed.
        startConversation()
    }

    private fun startConversation() {
        // Guards against a second start, since bindActivity runs again on every PermissionEvent.
        if (connected) return
        connected = true
        viewModel.initSocket(remoteConfig.getString(ChatUrls.RHYTHM_BASE_URL))
        viewModel.connectSocket()
        viewModel.getSocketError().observe(this, ErrorObserver<Boolean>(this))
        viewModel.loadUser()
        // getUser may have no value yet; then User2 is built with null name, email and phone.
        val user = viewModel.getUser()?.value
        viewModel.receiveMessages(User2(user?.name, user?.email, user?.phone)).observe(this) { onBotMessage(it) }
        // A stored last message means this user has talked to Rhythm before.
        val resuming = PreferenceStore.getLastConversationMessage(requireContext()).isNotEmpty()
        // The introduction contexts go with the hidden "hi" below and are cleared by that send.
        inputContexts = if (resuming) viewModel.buildResumeIntroduction() else viewModel.buildInitialIntroduction()
        // "hi" gets no user bubble, only the loading bubble that the bot's first reply removes.
        sendMessage("hi", "NA", showUserMessage = false)
    }

    /** Adds a context that goes with the next message only. */
    fun addInputContext(name: String) {
        // lifespanCount is sent as the string "1". The whole array is replaced after the next
        // send, so the context never reaches a later message.
        inputContexts.put(JSONObject().put("name", name).put("lifespanCount", "1"))
    }

    /** Sends the user's reply with the pending contexts; fileUrl is "NA" for a reply with no recording. */
    fun sendMessage(text: String, fileUrl: String, showUserMessage: Boolean = true) {
        if (showUserMessage) addItem(false, text, RhythmMsgType.TEXT, null)
        // Each send adds a loading bubble, and each bot reply removes the newest one.
        addItem(true, "", RhythmMsgType.LOADING, null)
        viewModel.sendChatMessage(JSONObject().put("message", text).put("file_url", fileUrl).put("contexts", inputContexts))
        inputContexts = JSONArray()
        // Skipped when the layout has not been inflated yet.
        if (::layoutView.isInitialized) layoutView.typeYourResponse.setText("")
    }

    private fun onBotMessage(entity: RhythmChatEntity) {
        // The loading bubble is removed even when the reply has no text and nothing else is added.
        removeLoading()
        val text = entity.fulfillmentText ?: return
        // Stored so that the next startConversation sends the resume introduction.
        context?.let { PreferenceStore.setLastConversationMessage(it, text) }
        // A leading "#VIDEO#", "#IMAGE#", ... names the card; plain text is a spoken message.
        val type = RhythmMsgType.values().firstOrNull { text.startsWith("#${it.name}#") }
        // A missing context name becomes "" and a missing lifespan becomes 0.
        val contexts = entity.outputContexts?.map { OutputContext(it.contextName ?: "", it.contextLifeSpanCount ?: 0, it.parameter) }
        if (type != null) {
            // For example, "#VIDEO#abc" becomes a VIDEO item with text "abc". Any RhythmMsgType
            // name counts, and prefixed items are never spoken and never start listening.
            addItem(true, text.removePrefix("#${type.name}#"), type, ArrayList(contexts ?: emptyList()))
            return
        }
        addItem(true, text, RhythmMsgType.TEXT, ArrayList(contexts ?: emptyList()), speak = true)
        // On the chat tab, or when muted, the reply is only shown. Otherwise "#NO-TTS#" anywhere
        // in the text starts listening at once. Other text is spoken up to its first
        // "#RECORDED-TTS#", e.g. "Hello#RECORDED-TTS#x" speaks "Hello", and the TtsEvent at its
        // end starts listening.
        if (!ttsEnabled || audioMuted) return
        // A recorded voice plays only when its speaker button is pressed; the text is read out.
        if (text.contains("#NO-TTS#")) startRecording() else textToSpeech.speak(text.substringBefore("#RECORDED-TTS#"))
    }

    private fun addItem(fromBot: Boolean, text: String, type: RhythmMsgType, contexts: ArrayList<OutputContext>?, speak: Boolean = false) {
        val now = System.currentTimeMillis()
        // The time label follows the device locale, e.g. 14:05 shows as "02:05 PM" in English; the
        // raw millis are stored with it.
        chatItems.add(RhythmChatItem(fromBot, text, SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(now)), type, speak, contexts, now))
        chatAdapter.notifyItemInserted(chatItems.size - 1)
        if (::layoutView.isInitialized) layoutView.recyclerView.scrollToPosition(chatItems.size - 1)
    }

    private fun removeLoading() {
        // Only the newest loading bubble is removed; -1 means there is none, and the list is left
        // alone.
        val index = chatItems.indexOfLast { it.rhythmMsgType == RhythmMsgType.LOADING }
        if (index >= 0) {
            chatItems.removeAt(index)
            chatAdapter.notifyItemRemoved(index)
        }
    }

    /** Listens for one spoken reply and sends what was recognised. */
    fun startRecording() {
        val context = context ?: return
        // Without a recognition service, the error event resets the UI through speechApiError.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            EventBus.getDefault().post(SpeechApiErrorEvent())
            return
        }
        // Created once and kept in the shared holder. The listener is set again on each call, so
        // results come back to this fragment.
        if (speechToText.recognizer == null) {
            speechToText.recognizer = SpeechRecognizer.createSpeechRecognizer(context)
        }
        speechToText.recognizer?.setRecognitionListener(ReplyListener())
        layoutView.groupSpeak.visibility = View.VISIBLE
        layoutView.groupTextMsg.visibility = View.INVISIBLE
        // Free-form model with no language extra, so the recogniser's default language applies.
        speechToText.recognizer?.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
    }

    /** Stops any recognition in progress and drops the contexts not yet sent. */
    fun resetState() {
        speechToText.recognizer?.cancel()
        inputContexts = JSONArray()
    }

    /** Back to the typing row; the activity also calls this when its tab was never shown. */
    fun resetRecordingUi() {
        // With no view nothing happens, not even cancelling the recogniser.
        view?.let {
            speechToText.recognizer?.cancel()
            it.groupSpeak.visibility = View.INVISIBLE
            it.groupTextMsg.visibility = View.VISIBLE
        }
    }

    private inner class ReplyListener : RecognitionListener {
        override fun onResults(results: Bundle?) {
            // The UI goes back to typing before the result is checked, so a blank result just ends
            // listening.
            resetRecordingUi()
            // Only the first, most likely hypothesis is used.
            val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
            if (text.isNullOrBlank()) return
            // Marks the reply as spoken for the bot, for this send only.
            addInputContext("mode-spoken")
            sendMessage(text, "NA")
        }

        override fun onError(error: Int) {
            // Any recogniser error, no match included, goes through the bus to speechApiError,
            // which shows the typing row again.
            EventBus.getDefault().post(SpeechApiErrorEvent())
        }

        override fun onReadyForSpeech(params: Bundle?) {}
        override fun onBeginningOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {}
        override fun onPartialResults(partialResults: Bundle?) {}
        override fun onEvent(eventType: Int, params: Bundle?) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun speechApiError(event: SpeechApiErrorEvent) {
        resetRecordingUi()
    }

    /** A reply finished speaking: listen for the user's answer while the talk tab is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTTSEvent(event: TtsEvent) {
        // Listening starts only on the done status, on the talk tab and unmuted; any other status
        // shows the typing row.
        if (event.status == textToSpeech.doneStatus && ttsEnabled && !audioMuted) startRecording() else resetRecordingUi()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSpeakToTextEvent(event: SpeakToTextEvent) {
        startRecording()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSingleMessageTTSEvent(event: SingleMessageTtsEvent) {
        textToSpeech.speak(event.textMessage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopAudio(event: StopAudioEvent) {
        textToSpeech.stop()
        audioPlayer.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playAudioEvent(event: DownloadLinkEvent) {
        // A tap while a clip is buffering is dropped.
        if (audioButtonState == PlayerState.BUFFERING) return
        chatAdapter.setAudioButton(event.button)
        // play = true streams a clip not yet cached instead of waiting for its download.
        audioPlayer.play(event.url, requireContext().cacheDir.path, true)
    }

    /** The value is a PlayerState ordinal; while buffering the play button waits. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun audioStateUpdateEvent(state: IntHolder) {
        // An out-of-range value, e.g. 99, counts as STOPPED.
        audioButtonState = PlayerState.values().getOrElse(state.value) { PlayerState.STOPPED }
    }

    /** An option of the bot's list was picked: it is the reply. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun optionSelectedEvent(event: RecordedTtsEvent) {
        addInputContext("mode-option")
        sendMessage(event.option, "NA")
    }

    /** A recorded voice for a bot message: play it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordedTtsEvent(event: DownloadUrlEvent) {
        audioPlayer.play(event.url, requireContext().cacheDir.path, true)
    }

    /** A media card came into view: stop listening, the user is watching. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopSpeechRecoginizer(event: ItemShownEvent) {
        resetRecordingUi()
    }

    /** The error sheet's button leaves the chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun retryEvent(event: RetryEvent) {
        session?.dismiss()
        chatActivity?.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun askPermissionEvent(event: PermissionEvent) {
        // Asks again if the permission is still refused. If it is granted and the chat is already
        // connected, startConversation returns at once.
        chatActivity?.let { bindActivity(it) }
    }
}
