/*
 * Shows the laugh-channel list in a RecyclerView and switches between a full-screen progress bar,
 * a dot progress for older pages, an error container and an empty container. onViewCreated sets up
 * the layout manager, adapter and scroll listener, then subscribes to the injected LaughViewModel.
 * The view model's viewState drives renderView, its list LiveData goes to
 * NotificationListObserver, and both retry buttons call viewModel.retry. renderView applies the
 * NewsViewState flags in a fixed order, so later blocks can override visibility set by earlier
 * ones.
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
import app.chat.onClickLaunch
import app.chat.setDrawable
import app.feed.tracking.BaseFragment
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.presentation.common.DotsProgress
import com.talveren.app.presentation.common.views.VectorCompatButton
import com.talveren.app.premium.R
import app.logging.Logger
import javax.inject.Inject

class LaughFragment : BaseFragment() {

    /**
     * lateinit, so reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: LaughViewModel
    /**
     * Stays null until onViewCreated builds the adapter.
     */
    var adapter: NewsAdapter? = null
    lateinit var bollywoodLayoutManager: LinearLayoutManager
    /**
     * Tracks whether the dot progress is showing; renderView sets it together with the dot
     * animation.
     */
    var dotsLoading: Boolean = false
    /**
     * NewsAdapter is built on this same list instance when the view is created.
     */
    var notifications: ArrayList<NotificationUser> = ArrayList()
    val startPage = 1

    companion object {
        /** Lets observer classes reach the private renderView. */
        fun onViewStateChanged(fragment: LaughFragment, viewState: NewsViewState) {
            fragment.renderView(viewState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_laugh, container, false)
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

    /**
     * The RecyclerView gets its layout manager and adapter before any observer is attached, so
     * adapter is non-null by the time an observer registered here runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bollywoodLayoutManager = LinearLayoutManager(context)
        bollywoodLayoutManager.apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerBollywood)
            .apply {
                this.layoutManager = bollywoodLayoutManager
                // One adapter instance is stored on the fragment and set on the RecyclerView;
                // this@LaughFragment is needed because inside apply a bare adapter means
                // RecyclerView.adapter.
                this@LaughFragment.adapter = NewsAdapter(notifications)
                this.adapter = this@LaughFragment.adapter
                addOnScrollListener(NotificationScrollListener(this@LaughFragment))
            }
        // The fragment is the lifecycle owner here, and renderView redraws the whole screen from
        // each emitted NewsViewState.
        viewModel.viewState.observe(this) { renderView(it) }
        viewModel.laughListData.observe(this, NotificationListObserver(this))
        // The observer body is empty because the view model makes its state changes for each
        // result inside the resultEvents transformation, not here.
        viewModel.resultEvents.observe(this) {}
        // The error layout and the empty layout each have a retry button, and both call the same
        // view model retry.
        requireView().findViewById<VectorCompatButton>(R.id.buttonRetry).onClickLaunch {
            viewModel.retry()
        }
        requireView().findViewById<VectorCompatButton>(R.id.buttonRetryEmpty).onClickLaunch {
            viewModel.retry()
        }
    }

    /**
     * Every branch sets visibility explicitly, so each call fully redraws the screen from the
     * flags no matter what state the views were in before.
     */
    private fun renderView(viewState: NewsViewState) {
        Logger.log("RenderView")

        if (viewState.showLoading) {
            requireView().findViewById<ProgressBar>(R.id.progressLaugh).apply {
                visibility = View.VISIBLE
            }
        } else if (!viewState.showLoading) {
            requireView().findViewById<ProgressBar>(R.id.progressLaugh).apply {
                visibility = View.GONE
            }
        }
        // dotsLoading and the dot animation both follow showHistoryLoading; clearAnimation is the
        // View method called when the flag goes false.
        requireView().findViewById<DotsProgress>(R.id.dotProgressBollywood)
            .apply {
                if (viewState.showHistoryLoading) {
                    dotsLoading = true
                    startDotAnimation()
                    visibility = View.VISIBLE
                } else {
                    dotsLoading = false
                    clearAnimation()
                    visibility = View.GONE
                }
            }
        // An error hides the list and shows the no-network container with the something-wrong
        // image, whose id is looked up by resource name at runtime through getIdentifier.
        if (viewState.showError) {

            requireView().findViewById<RecyclerView>(R.id.recyclerBollywood)
                .apply {
                    visibility = View.GONE
                }
            requireView().findViewById<LinearLayout>(R.id.linearNoNetworkContainer)
                .apply {
                    visibility = View.VISIBLE
                }
            requireView().findViewById<ImageView>(R.id.imageViewNoInternet)
                .apply {
                    setDrawable(
                        this@LaughFragment.resources.getIdentifier(
                            "ic_something_wrong",
                            "drawable",
                            this@LaughFragment.context?.packageName
                        )
                    )
                }
        } else if (!viewState.showError) {
            requireView().findViewById<RecyclerView>(R.id.recyclerBollywood)
                .apply {
                    visibility = View.VISIBLE
                }
            requireView().findViewById<LinearLayout>(R.id.linearNoNetworkContainer)
                .apply {
                    visibility = View.GONE
                }
        }

        // This check runs after the error block, so it wins when both flags are set:
        // showError=true with showEmptyLayout=true ends with the list and the no-network container
        // GONE and only the empty container VISIBLE.
        if (viewState.showEmptyLayout) {
            requireView().findViewById<LinearLayout>(R.id.linearEmptyContainer)
                .apply {
                    visibility = View.VISIBLE
                }
            requireView().findViewById<RecyclerView>(R.id.recyclerBollywood)
                .apply {
                    visibility = View.GONE
                }
            requireView().findViewById<LinearLayout>(R.id.linearNoNetworkContainer)
                .apply {
                    visibility = View.GONE
                }
            requireView().findViewById<ImageView>(R.id.imageView)
                .apply {
                    setDrawable(
                        this@LaughFragment.resources.getIdentifier(
                            "ic_fifi_notification_empty",
                            "drawable",
                            this@LaughFragment.context?.packageName
                        )
                    )
                }

        } else if (!viewState.showEmptyLayout) {
            // Only the empty container is hidden here; the list and the no-network container keep
            // the visibility the error block gave them.
            requireView().findViewById<LinearLayout>(R.id.linearEmptyContainer)
                .apply {
                    visibility = View.GONE
                }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
