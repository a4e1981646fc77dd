/*
 * Drives the chat panel from RecyclerView scroll events on a ChatFragment. When scrolling stops at
 * the top, it brings back the user views panel. While scrolling, it asks the view model for older
 * chats once the last item is fully visible, and it hides the panel on large negative dy.
 */
package app.quiz.chat

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import kotlin.math.abs
import timber.log.Timber

class ChatScrollListener(val fragment: ChatFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val firstVisibleItem =
                fragment.chatLayoutManager.findFirstCompletelyVisibleItemPosition()
            Timber.d("First Visible Item = $firstVisibleItem")
            // A value of -1, meaning no item is fully visible, also passes this test.
            if (firstVisibleItem <= 0) {
                val animator = fragment.animator
                // With no animator, the panel is shown only if it is GONE. With an animator, it is
                // cancelled and the panel shown, but only while the fragment is busy.
                if (animator == null && fragment.layoutView
                        .findViewById<RelativeLayout>(ViewIds.layoutUserViews).visibility == View.GONE
                ) {
                    fragment.showUserViews()
                } else if (animator != null && fragment.isBusy) {
                    animator.cancel()
                    fragment.showUserViews()
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val adapterItemCount = fragment.chatAdapter?.chatItems?.size ?: 0
        // Load older chats once the last item is fully visible
        if (!fragment.isFirstRun) {
            val lastCompletelyVisiblePosition =
                fragment.chatLayoutManager.findLastCompletelyVisibleItemPosition()
            // An empty adapter gives 0 - 1 = -1, which equals the position returned when no item
            // is fully visible, so the fetch can fire then too.
            if (lastCompletelyVisiblePosition == adapterItemCount - 1) {
                fragment.viewModel.fetchPastChats()
            }
        }
        // This needs dy of -11 or lower and more than 5 items. For example, dy = -12 with 6 items
        // hides the panel, but dy = -8 or 5 items does not.
        if (abs(dy) > 10 && adapterItemCount > 5 && dy < 0) {
            if (!fragment.isBusy && !fragment.isSubmitting) {
                if (fragment.layoutView.findViewById<RelativeLayout>(ViewIds.layoutUserViews).visibility == View.VISIBLE) {
                    fragment.hideUserViews()
                }
            }
        }
    }
}
