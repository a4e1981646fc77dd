/*
 * A dialog fragment that looks up a tapped word and shows its translations, pronunciations and
 * definitions. The host must assign clickWord and sourceLanguage before the view is created,
 * because onViewCreated reads both. onSaveInstanceState and onCreate carry them across recreation.
 * onViewCreated subscribes to the injected DictionaryViewModel, whose state reaches render through
 * ViewStateObserver, while WordDataLogger observes lookUpComplete. render reads up to two
 * WordDefinition entries: the target side first, then the source side.
 */
package app.ui.dictionary

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.talveren.app.domain.entities.dictionary.WordDefinition
import com.talveren.app.premium.R
import app.eventbus.index.ViewIds
import app.chat.setOnClick
import app.language.learning.presentation.events.OpenDictionaryActivityEvent
import dagger.android.support.DaggerDialogFragment
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class CommunityDictionaryFragment : DaggerDialogFragment() {

    private lateinit var layoutView: View

    @Inject
    lateinit var viewModel: DictionaryViewModel
    /**
     * There is no default value, so onViewCreated throws if neither the host nor the saved state
     * has set this field.
     */
    lateinit var clickWord: String
    lateinit var sourceLanguage: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only keys that were actually saved are restored. On a fresh start, the fields are left
        // for the host to set.
        savedInstanceState?.getString("clickWord")?.let { clickWord = it }
        savedInstanceState?.getString("sourceLanguage")?.let { sourceLanguage = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks prevent a throw when the fragment is saved before the host has
        // assigned the fields.
        if (::clickWord.isInitialized) outState.putString("clickWord", clickWord)
        if (::sourceLanguage.isInitialized) outState.putString("sourceLanguage", sourceLanguage)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layoutView = inflater.inflate(R.layout.dialog_community_dictionary, container, false)
        return layoutView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Sets full width and content height once the dialog's window exists, overriding the
        // layout's default window size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use the fragment itself as lifecycle owner. Each state change is passed to
        // render through ViewStateObserver.
        viewModel.viewState.observe(this, ViewStateObserver(this))
        viewModel.lookUpComplete.observe(this, WordDataLogger)
        // A blank word skips the lookup and leaves the initial non-loading state. A word longer
        // than 50 characters shows a toast instead: 51 characters gets the toast, 50 gets looked
        // up.
        if (clickWord.isNotBlank()) {
            if (clickWord.length > 50) {
                Toast.makeText(requireActivity(), R.string.word_limit_error, Toast.LENGTH_SHORT)
                    .show()
            } else {
                // The word is lowercased with the device locale before lookup, so "Haus" is sent
                // as "haus".
                viewModel.lookUp(clickWord.lowercase(Locale.getDefault()), sourceLanguage)
            }
        }

        view.findViewById<View>(ViewIds.txvViewAll).setOnClick {
            // The dialog is dismissed first, then the event is posted with the word as it was
            // tapped, not lowercased.
            dismiss()
            EventBus.getDefault().post(OpenDictionaryActivityEvent(clickWord))
        }

        view.findViewById<ImageView>(ViewIds.imvClose).setOnClick {
            dismiss()
        }
    }

    /**
     * Runs on every view-state change. The loading flag swaps the progress bar and the title
     * divider. The meaning views are filled only when showMeaningEvent is present.
     */
    fun render(it: DialogDictionaryViewState) {
        if (it.showLoading) {
            requireView().findViewById<ProgressBar>(ViewIds.progressDictionary).visibility =
                View.VISIBLE
            requireView().findViewById<View>(ViewIds.dividerTitle).visibility =
                View.GONE

        } else {
            requireView().findViewById<ProgressBar>(ViewIds.progressDictionary).visibility =
                View.GONE
            requireView().findViewById<View>(ViewIds.dividerTitle).visibility =
                View.VISIBLE
        }
        // Here "context" is the definitions list, not an Android Context. The view model wraps
        // only non-empty lists, so index 0 exists.
        it.showMeaningEvent?.content?.let { context ->
            val definitionsTarget = context[0]
            // With a single entry, every source-side value below falls back to empty text.
            val definitionsSrc: WordDefinition? = if (context.size >= 2) context[1] else null
            // A non-blank source pronunciation such as " ha-ʊs " is trimmed and placed on a new
            // line in parentheses, giving "\n(ha-ʊs)".
            val pronounciationValueForSourceString: String =
                if (definitionsSrc?.pronunciation != null && !definitionsSrc.pronunciation.isBlank()) {
                    "\n(${definitionsSrc?.pronunciation?.trim()})"
                } else {
                    ""
                }
            // The meaning line shows the target translation with the source pronunciation
            var definitionSrcValue =
                definitionsTarget?.translation?.trim() + pronounciationValueForSourceString

            val definitionTargetValue: String

            // The target pronunciation stays on the same line after a space, so " oʊ " gives "
            // (oʊ)".
            val pronounciationValueForTargetString: String =
                if (definitionsTarget?.pronunciation != null && !definitionsTarget.pronunciation.isBlank()) {
                    " (${definitionsTarget?.pronunciation?.trim()})"
                } else {
                    ""
                }
            // The search word line shows the source translation with the target pronunciation
            definitionTargetValue =
                definitionsSrc?.translation?.trim().orEmpty() + pronounciationValueForTargetString

            requireView().findViewById<TextView>(ViewIds.txvMeaning).text = definitionSrcValue
            requireView().findViewById<TextView>(ViewIds.txvSearchWord).text = definitionTargetValue

            val defnTitle = requireView().findViewById<TextView>(ViewIds.textDefinitionTitle)

            // Both titles are looked up under the key "definition". A non-blank source title is
            // appended in parentheses after a tab; otherwise the literal "Definition" is used. For
            // example, "Definición" plus "Definition" gives "Definición\t ( Definition )".
            val definitionTargetTitle = definitionsTarget?.titles?.get("definition")
            val definitionSrcTitle = definitionsSrc?.titles?.get("definition")
            val definitionSrcTitleValue: String =
                if (!definitionSrcTitle.isNullOrBlank()) "\t ( $definitionSrcTitle )" else "Definition"


            defnTitle.text = definitionTargetTitle + definitionSrcTitleValue

            val defnTargetValue =
                requireView().findViewById<TextView>(ViewIds.textDefinitionTarget)
            val defnSrcValue = requireView().findViewById<TextView>(ViewIds.textDefinitionSource)
            if (definitionsTarget?.definition != null) {
                defnTargetValue.text = definitionsTarget.definition
            } else {
                defnTargetValue.text = ""
            }

            defnSrcValue.text = definitionsSrc?.definition ?: ""

            // The section is hidden only when both definitions are null or blank. If either has
            // text, all three views are shown, even if the other side is empty.
            if ((definitionsTarget?.definition.isNullOrBlank()) && (definitionsSrc?.definition.isNullOrBlank())) {
                defnTitle.visibility = View.GONE
                defnTargetValue.visibility = View.GONE
                defnSrcValue.visibility = View.GONE
            } else {
                defnTitle.visibility = View.VISIBLE
                defnTargetValue.visibility = View.VISIBLE
                defnSrcValue.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
