/*
 * Loads LEARN notifications page by page through GetNotifications, which writes each result into
 * resultData. The events mapping turns every result into list growth and a new NewsUiState. init,
 * retry and fetchPastNews all request the page held in page, which advances only after a non-empty
 * page; hasMore stops further paging once a page comes back empty.
 */
package app.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.ChannelType
import app.core.Event2
import app.navigation.model.NotificationCategory
import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.domain.usecases.GetNotifications
import com.talveren.app.domain.usecases.Result
import timber.log.Timber
import javax.inject.Inject

class NewsViewModel @Inject constructor(
    val getLearnData: GetNotifications
) : ViewModel() {
    /**
     * Updates copy the current value; copying a null value would publish null, which the fragment
     * ignores, so init fills this before any request.
     */
    private val uiStateData = MutableLiveData<NewsUiState>()
    val uiState: LiveData<NewsUiState>
        get() = uiStateData
    private val resultData = MutableLiveData<Result<NotificationItemEntity?>>()
    private val LearnMutableListData = MutableLiveData<ArrayList<NotificationUser>>()
    val newsData: LiveData<ArrayList<NotificationUser>>
        get() = LearnMutableListData
    /**
     * The next page to request; it starts at 1 and rises by one for each non-empty page.
     */
    var page = 1
    var hasMore = true
    val events = mapLiveData(resultData) { result ->
        when (result) {
            Result.Loading -> {}
            is Result.Success -> {
                val data = result.data
                // Appends to the same list instance and republishes it, so newsData holds every
                // page loaded so far.
                val value =
                    LearnMutableListData.value?.let { arrayList -> arrayList } ?: ArrayList<NotificationUser>()
                if (data != null) {
                    if (data.docs != null && data.docs.isNotEmpty()) {
                        value.addAll(data.docs)
                        LearnMutableListData.value = value
                        page++
                    } else {
                        // An empty or missing docs page ends paging but keeps the loaded items;
                        // for example, 10 items followed by an empty page give hasMore false, page
                        // 2 and the content state.
                        hasMore = false
                    }
                    // The list is empty only if no page has ever brought docs, which selects the
                    // empty layout.
                    if (value.isEmpty()) {
                        uiStateData.value = uiState.value?.copy(
                            showLoading = false, showEmptyLayout = true,
                            showHistoryLoading = false,
                            showError = false
                        )

                    } else {
                        uiStateData.value = uiState.value?.copy(
                            showLoading = false,
                            showEmptyLayout = false,
                            showHistoryLoading = false,
                            showError = false
                        )

                    }
                } else {
                    // A success with null data is shown as an error and also sets showDataError.
                    uiStateData.value = uiState.value?.copy(
                        showLoading = false,
                        showHistoryLoading = false,
                        showError = true,
                        showDataError = Event2(true)
                    )
                }
            }

            is Result.Error -> {
                uiStateData.value =
                    uiState.value?.copy(showLoading = false, showHistoryLoading = false, showError = true)
            }
        }
        Unit
    }

    init {
        uiStateData.value = NewsUiState(showLoading = true)
        getLearnData(
            NotificationCategory(
                category = ChannelType.LEARN.name, pageIndex = page
            ), resultData
        )


    }

    /**
     * Page did not advance on failure, so this asks for the failed page again.
     */
    fun retry() {
        Timber.d("Retry")
        uiStateData.value =
            uiState.value?.copy(showLoading = true, showEmptyLayout = false, showError = false)
        getLearnData(
            NotificationCategory(
                category = ChannelType.LEARN.name, pageIndex = page
            ), resultData
        )
    }

    fun fetchPastNews() {
        Timber.d("Fetch Past News")
        if (!hasMore) {
            Timber.d("No More News Item")
            return
        }
        // showHistoryLoading makes the fragment set dotsShowing, which blocks further scroll
        // fetches until a result clears it.
        uiStateData.value =
            uiState.value?.copy(showEmptyLayout = false, showHistoryLoading = true, showError = false)
        getLearnData(
            NotificationCategory(
                category = ChannelType.LEARN.name, pageIndex = page
            ), resultData
        )

    }
}
