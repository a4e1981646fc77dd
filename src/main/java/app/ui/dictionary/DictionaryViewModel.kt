/*
 * Turns word lookups into view state for the dictionary dialog. lookUp installs a loading state
 * and passes resultLiveData to the LookUpWord use case to fill. lookUpComplete maps each result by
 * rewriting viewStateLiveData, clearing the loading flag and attaching non-empty definitions as an
 * Event2, then yields Unit. The fragment renders viewState and logs lookUpComplete.
 */
package app.ui.dictionary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talveren.app.domain.entities.dictionary.WordDefinition
import com.talveren.app.domain.usecases.LookUpWord
import com.talveren.app.domain.usecases.Result
import app.core.Event2
import app.chat.mapLiveData
import javax.inject.Inject

class DictionaryViewModel @Inject constructor(private val lookUpWord: LookUpWord) : ViewModel() {

    private val resultLiveData: MutableLiveData<Result<List<WordDefinition>?>> =
        MutableLiveData()

    val viewStateLiveData: MutableLiveData<DialogDictionaryViewState> =
        MutableLiveData()

    val viewState: LiveData<DialogDictionaryViewState>
        get() = viewStateLiveData

    val lookUpComplete = resultLiveData.mapLiveData {
        when (val data = it) {
            is Result.Success<List<WordDefinition>?> -> {
                val meaning = data.data
                // A null or empty success only clears loading. showMeaningEvent keeps its previous
                // value, which is null right after lookUp.
                if (meaning != null && meaning.isNotEmpty()) {
                    viewStateLiveData.value = viewStateLiveData.value
                        ?.copy(showLoading = false, showMeaningEvent = Event2(meaning))
                } else {
                    viewStateLiveData.value = viewStateLiveData.value
                        ?.copy(showLoading = false)
                }

            }
            is Result.Error -> {
                viewStateLiveData.value = viewStateLiveData.value
                    ?.copy(showLoading = false)

            }
            // Loading results change nothing, because lookUp has already set showLoading.
            Result.Loading -> {
            }

        }

        Unit
    }

    init {
        viewStateLiveData.value = DialogDictionaryViewState()
    }

    fun lookUp(word: String, sourceLanguage: String) {
        // The state is replaced rather than copied, so any earlier meaning event is dropped before
        // the new lookup starts.
        viewStateLiveData.value = DialogDictionaryViewState(showLoading = true)
        lookUpWord(LookUpWord.Param(word, sourceLanguage), resultLiveData)
    }
}
