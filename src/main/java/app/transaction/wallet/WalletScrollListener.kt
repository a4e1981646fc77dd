/*
 * Requests more transactions as the wallet list nears its end and raises the toolbar while
 * scrolling down.
 */
package app.transaction.wallet

import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.presentation.transaction.WalletActivity

class WalletScrollListener(
    private val activity: WalletActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalVisibleItems = activity.walletLayoutManager.itemCount
        val lastVisibleItem = activity.walletLayoutManager.findLastCompletelyVisibleItemPosition()
        // Paging fires unless progressAnimating, once itemCount is at most the last fully visible
        // position plus activity.soundPriority: 20 items, position 17 and value 3 give 20 <= 20.
        if (!activity.progressAnimating && totalVisibleItems <= lastVisibleItem + activity.soundPriority) {
            activity.viewModel.loadMoreTransactions()
        }
        super.onScrolled(recyclerView, dx, dy)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dy > 0) // if scrolling down
                activity.toolbar?.elevation = 10f
            else // if scrolling up
            {
                // A zero dy also lands here; elevation drops only when the first item is fully
                // visible.
                if (activity.walletLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) // at top
                    activity.toolbar?.elevation = 0f
            }
        }
    }
}
