/*
 * Shows a vertical list of notifications and switches progress, error and empty layouts to match a
 * view state. onViewCreated sets the layout manager, an adapter over the shared notifications list
 * and a scroll listener. It then subscribes observers for view state, list data and result events,
 * and wires both retry buttons to the view model. State updates reach the private renderState
 * through the companion helper. renderState looks every view up again on each call and needs the
 * view to exist, because requireView throws otherwise.
 */
package app.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.launchOnClick
import app.chat.loadDrawable
import app.eventbus.index.ViewIds
import app.feed.tracking.BaseFragment
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatButton
import javax.inject.Inject
import timber.log.Timber

class NotificationFragment: BaseFragment(){
    /**
     * Supplied by injection, and it must be assigned before onViewCreated runs, since reading an
     * unset lateinit property throws.
     */
    @Inject
    lateinit var viewModel: NotificationViewModel
    /**
     * Null until onViewCreated creates it.
     */
    var adapter: NewsAdapter? = null
    lateinit var notificationLayoutManager: LinearLayoutManager
    /**
     * Mirrors showNotificationHistoryLoading from the last rendered state; only renderState sets
     * it.
     */
    var loading = false
    /**
     * Starts empty and is handed to the adapter as its item list.
     */
    private var notifications: ArrayList<NotificationUser> = arrayListOf()
    val prefetchDistance = 1

    companion object{
        /**
         * Gives code outside the class a way to call the private renderState on a given fragment.
         */
        fun renderStateFor(newsFragment: NotificationFragment, state: NotificationViewState) {
            newsFragment.run { renderState(state) }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notificationLayoutManager = LinearLayoutManager(context)
        notificationLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(ViewIds.recyclerNotifications).layoutManager =
            notificationLayoutManager

        // The adapter is created over the same notifications list held by this fragment.
        adapter = NewsAdapter(notifications)
        view.findViewById<RecyclerView>(ViewIds.recyclerNotifications).adapter = adapter

        view.findViewById<RecyclerView>(ViewIds.recyclerNotifications)
            .addOnScrollListener(NotificationInfiniteScrollListener(this))
        // With the fragment as lifecycle owner, these observers receive values only while it is at
        // least started.
        viewModel.viewState.observe(this, NotificationViewStateObserver(this))
        viewModel.notificationListData.observe(this, NotificationListObserver2(this))
        // Result events go to the shared EmptyStateObserver object.
        viewModel.resultEvents.observe(this, EmptyStateObserver)
        // Both the error retry button and the empty-state retry button ask the view model to
        // retry.
        view.findViewById<VectorCompatButton>(ViewIds.buttonRetry).launchOnClick {
            viewModel.retry()
        }
        view.findViewById<VectorCompatButton>(ViewIds.buttonRetryEmpty).launchOnClick {
            viewModel.retry()
        }

    }

    /**
     * Applies four flags in a fixed order, and later blocks can override visibilities set by
     * earlier ones. With showError and showEmptyLayout both true, the error block shows the
     * no-network container, and the empty block then hides it and shows the empty container, so
     * the empty layout wins. With showError false and showEmptyLayout true, the list is first made
     * visible and then hidden again.
     */
    private fun renderState(state: NotificationViewState) {
        Timber.d("RenderView")
        when (state.showLoading) {
            true -> {
                requireView().findViewById<ProgressBar>(ViewIds.progressNotificationFragment).setVisibility(View.VISIBLE)
            }
            false -> {
                requireView().findViewById<ProgressBar>(ViewIds.progressNotificationFragment).setVisibility(View.GONE)
            }
        }

         // Sets loading and shows the dots indicator while history is loading.
         when (state.showNotificationHistoryLoading) {
            true -> {
                loading = true
                requireView().findViewById<DotsProgress>(ViewIds.progressNotification).startDotAnimation()
                requireView().findViewById<DotsProgress>(ViewIds.progressNotification).visibility =
                    View.VISIBLE
            }
            false -> {
                loading = false
                // Stops the dots animation through clearAnimation and removes the indicator from
                // layout.
                requireView().findViewById<DotsProgress>(ViewIds.progressNotification).clearAnimation()
                requireView().findViewById<DotsProgress>(ViewIds.progressNotification).visibility =
                    View.GONE
            }
        }

        // render showError
        when (state.showError) {
            true -> {
                // The error view hides the list and shows the no-network container. Its image is
                // resolved by name at runtime, and getIdentifier returns 0 when no drawable has
                // that name.
                requireView().findViewById<RecyclerView>(ViewIds.recyclerNotifications).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.linearNoNetworkContainer).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(ViewIds.imageViewNoInternet).loadDrawable(
                    resources.getIdentifier("ic_something_wrong", "drawable", context?.packageName)
                )
            }
            false -> {
                // With no error, the list comes back and the no-network container is hidden.
                requireView().findViewById<RecyclerView>(ViewIds.recyclerNotifications).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.linearNoNetworkContainer).visibility =
                    View.GONE
            }
        }

        // render empty state
        when (state.showEmptyLayout) {
            true -> {
                requireView().findViewById<LinearLayout>(ViewIds.linearEmptyContainer).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ViewIds.recyclerNotifications).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.linearNoNetworkContainer).visibility =
                    View.GONE
                // The empty image is also resolved by resource name at runtime.
                requireView().findViewById<ImageView>(ViewIds.imageView).loadDrawable(
                    resources.getIdentifier("ic_fifi_notification_empty", "drawable", context?.packageName))
            }
            // Only the empty container is hidden here; the list and no-network container keep what
            // the error block set.
            false -> requireView().findViewById<LinearLayout>(ViewIds.linearEmptyContainer).visibility = View.GONE
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
