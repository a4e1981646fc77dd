/*
 * Pages through general-channel notifications with GetNotifications, collecting them in
 * notificationListData and reporting screen flags through NotificationViewState. Requests from
 * init, retry and loadMore all target notificationsResult, and resultEvents turns each result into
 * list and flag updates. page advances and hasMore clears only inside resultEvents, so what a
 * request fetches depends on the results handled before it.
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

class NotificationViewModel @Inject constructor(
    private val getNotifications: GetNotifications
) : ViewModel() {

    val viewState = MutableLiveData<NotificationViewState>()
    val notificationsResult = MutableLiveData<Result<NotificationItemEntity?>>()
    val notificationListData = MutableLiveData<ArrayList<NotificationUser>>()

    /**
     * Page to request next, starting at 1; it moves up by one per result that carries documents.
     */
    private var page = 1

    /**
     * Becomes false on the first successful page without documents; after that, only retry still
     * sends requests.
     */
    private var hasMore = true

    init {
        // An initial value is required because every later update is viewState.value?.copy, which
        // does nothing on null.
        viewState.value = NotificationViewState(showLoading = true)
        getNotifications(
            NotificationCategory(ChannelType.GENERAL.name, page),
            notificationsResult
        )
    }

    fun retry() {
        Logger.log("Retry")
        // Clears the empty and error flags before the new request, so the loading state shows
        // alone while it runs.
        viewState.value = viewState.value?.copy(
            showLoading = true, showEmptyLayout = false, showError = false
        )
        getNotifications(
            NotificationCategory(ChannelType.GENERAL.name, page),
            notificationsResult
        )
    }

    fun loadMore() {
        Logger.log("Fetch Past Notification")
        // showNotificationHistoryLoading, not showLoading, marks this as a fetch of older items
        // below an existing list.
        if (hasMore) {
            viewState.value = viewState.value?.copy(
                showEmptyLayout = false, showNotificationHistoryLoading = true, showError = false
            )
            getNotifications(
                NotificationCategory(ChannelType.GENERAL.name, page),
                notificationsResult
            )
        } else {
            Logger.log("No More Notification")
        }
    }

    val resultEvents = notificationsResult.transformEvents { result ->
        when (result) {
            is Result.Success -> {
                val data = result.data
                // The first result starts from a new list; later ones extend the same instance,
                // which is posted back to observers.
                val notifications = notificationListData.value ?: ArrayList()
                if (data != null) {
                    val docs = data.docs
                    if (!docs.isNullOrEmpty()) {
                        notifications.addAll(docs)
                        notificationListData.value = notifications
                        page++
                    } else {
                        hasMore = false
                    }
                    // The empty layout appears only when nothing has ever loaded: an empty first
                    // page gives an empty list and showEmptyLayout true, while an empty later page
                    // keeps the items already shown.
                    if (notifications.isEmpty()) {
                        viewState.value = viewState.value?.copy(
                            showLoading = false,
                            showEmptyLayout = true,
                            showNotificationHistoryLoading = false,
                            showError = false
                        )
                    } else {
                        viewState.value = viewState.value?.copy(
                            showLoading = false,
                            showEmptyLayout = false,
                            showNotificationHistoryLoading = false,
                            showError = false
                        )
                    }

                } else {
                    // A success without data sets the error layout and a one-shot
                    // showNotificationError Event.
                    viewState.value = viewState.value?.copy(
                        showLoading = false,
                        showNotificationHistoryLoading = false,
                        showError = true,
                        showNotificationError = Event(true)
                    )
                }
            }
            is Result.Error -> {
                // A Result.Error shows the error layout without setting showNotificationError and
                // also clears showLoading.
                viewState.value = viewState.value?.copy(
                    showLoading = false,
                    showNotificationHistoryLoading = false,
                    showError = true
                )
            }
            Result.Loading -> {

            }
        }
    }
}
