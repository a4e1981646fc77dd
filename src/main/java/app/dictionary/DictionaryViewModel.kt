/*
 * Drives the dictionary screen by handing lookups, the user summary and issue reports to use cases
 * that write Result values into LiveData. Mapping lambdas over that LiveData turn each Result into
 * a new DictionaryViewState. The state is seeded in init, and each later change copies the current
 * state, so any field not named in the copy carries over.
 */
package app.dictionary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event
import com.talveren.app.domain.entities.dictionary.WordDefinition
import com.talveren.app.domain.entities.user.UserSummary
import com.talveren.app.domain.usecases.GetUserSummary
import com.talveren.app.domain.usecases.LookUpWord
import com.talveren.app.domain.usecases.ReportDictionaryIssue
import com.talveren.app.domain.usecases.Result
import javax.inject.Inject
import timber.log.Timber

class DictionaryViewModel @Inject constructor(
    private val lookUpWord: LookUpWord,
    private val getUserSummary: GetUserSummary,
    private val reportDictionaryIssue: ReportDictionaryIssue
) : ViewModel() {

    private val searchResults: MutableLiveData<Result<List<WordDefinition>?>> = MutableLiveData()
    private val userSummaryResult: MutableLiveData<Result<UserSummary?>> = MutableLiveData()

    private val _viewState: MutableLiveData<DictionaryViewState> = MutableLiveData()
    val viewState: LiveData<DictionaryViewState>
        get() = _viewState

    /**
     * Synchronous read that yields the summary only on Result.Success and returns null for any
     * other result.
     */
    fun fetchUserSummary() =
        (getUserSummary.executeNow(Unit) as? Result.Success)?.data

    fun searchWord(word: String, sourceLanguage: String): Unit {
        // Builds a fresh state rather than copying, so earlier events, the missing-word and
        // meaning flags and any report spinner are all cleared.
        _viewState.value = DictionaryViewState(showBackground = false, showLoading = true)
        lookUpWord.invoke(LookUpWord.Param(word, sourceLanguage), searchResults)
    }

    /**
     * Exposes no data; the lambda exists to update _viewState, which happens only as mapLiveData
     * applies it to a search result.
     */
    val searchState: LiveData<Unit> = searchResults.mapLiveData {
        when (it) {
            is Result.Success -> {
                // A null list and an empty list both count as a missing word.
                if (it.data.isNullOrEmpty()) {
                    _viewState.value = viewState.value?.copy(
                        showLoading = false,
                        showBackground = false,
                        showWordMissingView = true,
                        showMeaningView = false
                    )
                } else {
                    _viewState.value = viewState.value?.copy(
                        showLoading = false,
                        showBackground = false,
                        showWordMissingView = false,
                        showMeaningView = true,
                        showMeaningEvent = Event(
                            it.data
                        )
                    )
                }
            }
            is Result.Error -> {
                _viewState.value = viewState.value?.copy(
                    showLoading = false,
                    showBackground = false,
                    showWordMissingView = false,
                    showMeaningView = false, showErrorEvent = Event(true)
                )
            }
            // Loading leaves the state untouched, which keeps the spinner that searchWord set.
            Result.Loading -> {
            }
        }
    }

    val userSummary: LiveData<UserSummary?> = userSummaryResult.mapLiveData { result ->
        (result as? Result.Success)?.data
    }

    init {
        _viewState.value = DictionaryViewState(showBackground = true)
        // Starts the summary load once per view model; userSummary maps the result to the data or
        // to null.
        getUserSummary.invoke(Unit, userSummaryResult)
    }

    fun reportIssue(
        fileUrl: String,
        orNull: List<WordDefinition>?,
        reportIsuue: String,
        reportMessage: String,
        searchTerm: String,
        targetLang: String,
        sourceLang: String
    ): LiveData<Boolean?> {
        // The copy keeps every other flag; the report spinner is turned off again in the mapping
        // lambda below.
        _viewState.value = viewState.value?.copy(showReportLoading = true)
        // Each call gets a new stream, so the results of separate reports never mix.
        val reportResult: MutableLiveData<Result<Boolean?>> = MutableLiveData()
        reportDictionaryIssue.invoke(
            ReportDictionaryIssue.Param(
                fileUrl,
                orNull,
                reportIsuue,
                reportMessage,
                searchTerm,
                targetLang,
                sourceLang
            ), reportResult
        )
        // Any Result that reaches this lambda clears the report spinner, including Loading and
        // Error. The caller gets the Boolean data on success and null otherwise.
        return reportResult.mapLiveData() {
            _viewState.value = viewState.value?.copy(showReportLoading = false)
            Timber.d("Screenshot Upload")
            (it as? Result.Success)?.data
        }
    }


}
