/*
 * Shows a vertical list of notifications with loading, error and empty screens. onViewCreated sets
 * up the layout manager, adapter and InfiniteScrollListener, then observes NewsViewModel: uiState
 * drives renderState, newsData refills the adapter, and both retry buttons call retry. renderState
 * keeps dotsShowing in step with the history-loading flag, which the scroll listener reads so it
 * does not stack page requests. The public newsLayoutManager, dotsShowing and preloadThreshold are
 * read by that listener.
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
import app.chat.onViewClick
import app.chat.showDrawable
import app.feed.tracking.BaseFragment
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R
import javax.inject.Inject
import timber.log.Timber

class NewsFragment : BaseFragment() {

    @Inject
    lateinit var viewModel: NewsViewModel

    /**
     * Stays null until onViewCreated builds it, which is why the newsData observer uses a safe
     * call.
     */
    var adapter: NewsAdapter? = null
    /**
     * The scroll listener reads this directly, so onViewCreated assigns it before attaching the
     * listener.
     */
    lateinit var newsLayoutManager: LinearLayoutManager
    /**
     * Mirrors state.showHistoryLoading; while it is true, the scroll listener requests no further
     * pages.
     */
    var dotsShowing: Boolean = false
    var notifications = ArrayList<NotificationUser>()
    /**
     * How many items from the end a fetch is triggered; 1 means the last item must be fully
     * visible.
     */
    val preloadThreshold: Int =
        1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_learn, container, false)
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

        newsLayoutManager = LinearLayoutManager(context)
        newsLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerNews).layoutManager = newsLayoutManager
        // The adapter starts with this fragment's own empty list; items arrive later through
        // updateItems.
        adapter = NewsAdapter(notifications)
        requireView().findViewById<RecyclerView>(R.id.recyclerNews).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerNews)
            .addOnScrollListener(InfiniteScrollListener(this))
        // Null states are skipped, so the screen keeps its last rendering.
        viewModel.uiState.observe(this) { state ->
            state?.let { renderState(it) }
        }
        viewModel.newsData.observe(this) {
            if (it != null) {
                // Receives the view model's accumulated list, not just the newest page.
                adapter?.updateItems(it)
            }
        }
        // The body is empty because results are applied inside the events mapping in
        // NewsViewModel, not here.
        viewModel.events.observe(this) {

        }
        val button = requireView().findViewById<VectorCompatButton>(R.id.buttonRetry)
        onViewClick(button) {
            viewModel.retry()
        }
        val buttonEmpty = requireView().findViewById<VectorCompatButton>(R.id.buttonRetryEmpty)
        onViewClick(buttonEmpty) {
            viewModel.retry()
        }
    }

    fun renderState(state: NewsUiState) {
        Timber.d("RenderView")
        // Every flag is checked on each call and each view is set both ways, so no visibility
        // lingers from an earlier state.
        if (state.showLoading) {
            val progress = requireView().findViewById<ProgressBar>(R.id.progressLearn)
            progress.visibility = View.VISIBLE
        } else if (!state.showLoading) {
            val progress = requireView().findViewById<ProgressBar>(R.id.progressLearn)
            progress.visibility = View.GONE
        }
        //load history dots
        val dots = requireView().findViewById<DotsProgress>(R.id.dotProgressNews)
        if (state.showHistoryLoading) {
            dotsShowing = true
            dots.startDotAnimation()
            dots.visibility = View.VISIBLE
        } else {
            dotsShowing = false
            dots.clearAnimation()
            dots.visibility = View.GONE
        }

        // error layout
        if (state.showError) {
            val recyclerLayout = requireView().findViewById<RecyclerView>(R.id.recyclerNews)
            recyclerLayout.visibility = View.GONE

            val errorLayout =
                requireView().findViewById<LinearLayout>(R.id.linearNoNetworkContainer)
            errorLayout.visibility = View.VISIBLE

            val imageView = requireView().findViewById<ImageView>(R.id.imageViewNoInternet)
            // The drawable is looked up by name at runtime in the app's package.
            imageView.showDrawable(resources.getIdentifier("ic_something_wrong", "drawable", context?.packageName))
        } else if (!state.showError) {
            val recyclerLayout = requireView().findViewById<RecyclerView>(R.id.recyclerNews)
            recyclerLayout.visibility = View.VISIBLE

            val errorLayout =
                requireView().findViewById<LinearLayout>(R.id.linearNoNetworkContainer)
            errorLayout.visibility = View.GONE
        }

        // empty layout
        if (state.showEmptyLayout) {
            val emptyLayout = requireView().findViewById<LinearLayout>(R.id.linearEmptyContainer)
            emptyLayout.visibility = View.VISIBLE
            val recyclerLayout = requireView().findViewById<RecyclerView>(R.id.recyclerNews)
            recyclerLayout.visibility = View.GONE

            val errorLayout =
                requireView().findViewById<LinearLayout>(R.id.linearNoNetworkContainer)
            errorLayout.visibility = View.GONE
            val imageView = requireView().findViewById<ImageView>(R.id.imageView)
            imageView.showDrawable(resources.getIdentifier("ic_fifi_notification_empty", "drawable", context?.packageName))
        } else if (!state.showEmptyLayout) {

            val emptyLayout = requireView().findViewById<LinearLayout>(R.id.linearEmptyContainer)
            emptyLayout.visibility = View.GONE
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
