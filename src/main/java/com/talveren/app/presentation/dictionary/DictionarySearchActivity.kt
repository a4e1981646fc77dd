/*
 * Runs word searches through DictionaryViewModel. The search field's search action, or an extra
 * that arrives with the intent, calls searchWord. The view state and user summary come back
 * through the public forward methods, and the buttons run coroutine helpers. A search sends an
 * empty language code until forwardUserSummary has run. A report request arrives on the event bus,
 * and its handler captures the window, writes it to the cache directory as a JPEG and passes it on
 * with the search context.
 */
package com.talveren.app.presentation.dictionary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.chat.setOnClickCoroutine
import app.dictionary.DictionaryViewModel
import app.dictionary.DictionaryViewState
import app.dictionary.NoopObserver
import app.dictionary.OnBackPressedCoroutine
import app.dictionary.ReportDictionaryDialog
import app.dictionary.ReportIssueRunnable
import app.dictionary.ResultObserver
import app.dictionary.SearchSourceWordCoroutine
import app.dictionary.SearchTargetWordCoroutine
import app.dictionary.ShowProgressCoroutine
import app.dictionary.SwapLanguagesCoroutine
import app.dictionary.UserSummaryObserver
import app.events.ReportSubmitQuestionEvent
import app.feed.tracking.BaseActivity
import app.speech.LegacyTtsPlayer
import com.talveren.app.domain.entities.dictionary.WordDefinition
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.premium.R
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Looks a word up in the course's languages. Opened with an optional "query" (deep link "99…") or
 * "search_word_dictionary" (a word tapped in the community), which is searched at once. A report
 * takes a screenshot of the screen and sends it with the issue.
 */
class DictionarySearchActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: DictionaryViewModel

    @Inject
    lateinit var tts: LegacyTtsPlayer

    /** Lower-case name of the language searched from; swapping the languages changes it. */
    var sourceLanguageCode: String? = null

    /** The report dialog, built on the first report click and reused. */
    var resultAdapter: ReportDictionaryDialog? = null

    /** The definitions last shown, sent with a report. */
    var wordDefinitions: List<WordDefinition>? = null

    /** What a report hands to ReportIssueRunnable: the screenshot and the issue's fields. */
    class ScreenshotSaver(
        val activity: DictionarySearchActivity,
        val file: File,
        val issueType: String,
        val issueTitle: String,
        val issueBody: String,
        val issueExtra: String,
        val issueContact: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionary_search)

        /**
         * The no-op observer still keeps searchState active for this lifecycle.
         */
        viewModel.viewState.observe(this, ResultObserver(this))
        viewModel.searchState.observe(this, NoopObserver)
        viewModel.userSummary.observe(this, UserSummaryObserver(this))

        /**
         * Each click builds its coroutine helper around this activity and runs it with the
         * lambda's receiver and the clicked view.
         */
        findViewById<View>(R.id.imageBack).setOnClickCoroutine { OnBackPressedCoroutine(this@DictionarySearchActivity)(this, it) }
        findViewById<View>(R.id.imageSwapLanguages).setOnClickCoroutine { SwapLanguagesCoroutine(this@DictionarySearchActivity)(this, it) }
        findViewById<View>(R.id.textWordSource).setOnClickCoroutine { SearchSourceWordCoroutine(this@DictionarySearchActivity)(this, it) }
        findViewById<View>(R.id.textWordTarget).setOnClickCoroutine { SearchTargetWordCoroutine(this@DictionarySearchActivity)(this, it) }
        findViewById<View>(R.id.imvReportDictionary).setOnClickCoroutine { ShowProgressCoroutine(this@DictionarySearchActivity)(this, it) }

        val search = findViewById<EditText>(R.id.editSearchWord)
        /**
         * Only the keyboard's search action is consumed; every other action falls through to the
         * default handling.
         */
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchWord()
                true
            } else {
                false
            }
        }
        (intent.getStringExtra("query") ?: intent.getStringExtra("search_word_dictionary"))?.let {
            // The query extra wins when both extras are present, and the word is put in the field
            // and searched right away.
            search.setText(it)
            searchWord()
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    private fun searchWord() {
        // Surrounding spaces are trimmed, and a blank entry does nothing.
        val word = findViewById<EditText>(R.id.editSearchWord).text.toString().trim()
        if (word.isNotEmpty()) {
            // Before the user summary arrives the code is null, so an empty code is passed.
            viewModel.searchWord(word, sourceLanguageCode ?: "")
        }
    }

    /** The course's languages become the two language labels, source first. */
    fun forwardUserSummary(summary: UserSummary) {
        findViewById<TextView>(R.id.textSourceLanguage).text = summary.sourceLanguage
        findViewById<TextView>(R.id.textTargetLanguage).text = summary.targetLanguage
        // The name is lower-cased with the device locale; a null source language leaves the code
        // null.
        sourceLanguageCode = summary.sourceLanguage?.lowercase(Locale.getDefault())
    }

    fun forwardUiState(state: DictionaryViewState) {
        // Every visibility is set from the state on each emission, so the screen always matches
        // the latest state.
        findViewById<View>(R.id.progressDictionary).visibility = if (state.showLoading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.progressReportDictionary).visibility = if (state.showReportLoading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.imageBackground).visibility = if (state.showBackground) View.VISIBLE else View.GONE
        findViewById<View>(R.id.textWordMissing).visibility = if (state.showWordMissingView) View.VISIBLE else View.GONE
        findViewById<View>(R.id.layoutMeaning).visibility = if (state.showMeaningView) View.VISIBLE else View.GONE

        // Only a true content opens the error dialog; null or false does nothing.
        state.showErrorEvent?.getContentIfNotHandled()?.let { if (it) showErrorDialog(true) }

        // The whole list is kept for a report, but only the first definition is shown; an empty
        // list clears the three labels.
        state.showMeaningEvent?.getContentIfNotHandled()?.let { definitions ->
            wordDefinitions = definitions
            val first = definitions.firstOrNull()
            findViewById<TextView>(R.id.textWordSource).text = first?.word
            findViewById<TextView>(R.id.textWordTarget).text = first?.translation
            findViewById<TextView>(R.id.txvMeaning).text = first?.definition
        }
    }

    /** Saves a screenshot of the screen to the cache dir and sends it with the chosen issue. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportSubmitQuestion(event: ReportSubmitQuestionEvent) {
        val root = window.decorView.rootView
        // The bitmap covers the whole window in ARGB_8888 at four bytes per pixel, so a 1080×2340
        // window takes about 10 MB.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The timestamp gives each report its own file name.
        val file = File(cacheDir, "dictionary_report_${System.currentTimeMillis()}.jpg")
        // The image is saved as a JPEG at quality 80, and use closes the stream even if
        // compressing throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        // run is called directly, so the report work runs synchronously on the main thread where
        // the bus delivers this event.
        ReportIssueRunnable(
            ScreenshotSaver(
                this,
                file,
                event.issueType,
                event.issueMessage ?: "",
                findViewById<EditText>(R.id.editSearchWord).text.toString(),
                findViewById<TextView>(R.id.textTargetLanguage).text.toString(),
                sourceLanguageCode ?: ""
            )
        ).run()
    }
}
