/*
 * Loads the laugh channel's notifications page by page through GetNotifications and turns each
 * result into list data and NewsViewState flags for LaughFragment. init, retry and loadMore all
 * request the current page, and every request writes into notificationsResult. resultEvents
 * handles each result there, appends documents to laughListData, advances page and sets the flags.
 * loadMore is also gated by hasMore.
 */
package app.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.transformEvents
import app.core.ChannelType
import app.core.Event
import app.navigation.model.NotificationCategory
import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.domain.usecases.GetNotifications
import com.talveren.app.domain.usecases.Result
import app.logging.Logger
import javax.inject.Inject

class LaughViewModel @Inject constructor(
    private val getNotifications: GetNotifications
) : ViewModel() {

    val viewState = MutableLiveData<NewsViewState>()
    val notificationsResult = MutableLiveData<Result<NotificationItemEntity?>>()
    val laughListData = MutableLiveData<ArrayList<NotificationUser>>()
    /**
     * This is the next page to request; it starts at 1 and grows only after a page returns
     * documents.
     */
    private var page = 1
    /**
     * Becomes false once a successful page has no documents, and nothing shown here sets it back
     * to true.
     */
    private var hasMore = true
    init {
        // Seeds the state so the later ?.copy calls have something to copy; if the value were null
        // they would leave it null.
        viewState.value = NewsViewState(showLoading = true)
        getNotifications(
            NotificationCategory(ChannelType.LAUGH.name, page),
            notificationsResult
        )
    }

    fun retry() {
        Logger.log("Retry")
        // Retry ignores hasMore and asks again for the same page, because a failed request never
        // advanced page.
        viewState.value = viewState.value?.copy(
            showLoading = true, showEmptyLayout = false, showError = false
        )
        getNotifications(
            NotificationCategory(ChannelType.LAUGH.name, page),
            notificationsResult
        )
    }

    fun loadMore() {
        Logger.log("Fetch Past Bollywood data")
        if (hasMore) {
            viewState.value = viewState.value?.copy(
                showEmptyLayout = false, showHistoryLoading = true, showError = false
            )
            getNotifications(
                NotificationCategory(ChannelType.LAUGH.name, page),
                notificationsResult
            )
        } else {
            Logger.log("No More Bollywood Item")
        }
    }

    val resultEvents = notificationsResult.transformEvents { result ->
        when (result) {
            is Result.Success -> {
                val data = result.data
                // Documents are appended to the existing list instance rather than replacing it;
                // only the first result starts from a new empty list.
                val notifications: ArrayList<NotificationUser> = laughListData.value ?: ArrayList()
                if (data != null) {
                    val docs = data.docs
                    if (!docs.isNullOrEmpty()) {
                        notifications.addAll(docs)
                        // setValue notifies observers on every call, so posting the same mutated
                        // list again still reaches them.
                        laughListData.value = notifications
                        page++
                    } else {
                        // Example: page 1 returns 10 items and page becomes 2; page 2 returns
                        // none, so hasMore turns false, the 10 items stay, and the non-empty state
                        // is shown.
                        hasMore = false
                    }
                    if (notifications.isEmpty()) {
                        viewState.value = viewState.value?.copy(
                            showLoading = false,
                            showEmptyLayout = true,
                            showHistoryLoading = false,
                            showError = false
                        )
                    } else {
                        viewState.value = viewState.value?.copy(
                            showLoading = false,
                            showEmptyLayout = false,
                            showHistoryLoading = false,
                            showError = false
                        )
                    }

                } else {
                    // A success with no data is treated as an error and also raises the one-shot
                    // showDataError Event.
                    viewState.value = viewState.value?.copy(
                        showLoading = false,
                        showHistoryLoading = false,
                        showError = true,
                        showDataError = Event(true)
                    )
                }
            }
            is Result.Error -> {
                // Only the history and error flags change here; every other flag keeps its copied
                // value.
                viewState.value = viewState.value?.copy(
                    showHistoryLoading = false,
                    showError = true
                )
            }
            Result.Loading -> {

            }
        }
    }
}
