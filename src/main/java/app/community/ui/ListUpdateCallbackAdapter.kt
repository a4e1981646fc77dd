/*
 * Sits between a list differ and CommunityFeedAdapter, turning each change, insert, move and
 * remove callback into the matching RecyclerView notify call. Counts and payloads pass through
 * unchanged; only positions are adjusted.
 */
package app.community.ui

import androidx.recyclerview.widget.ListUpdateCallback

/**
 * Forwards list updates to the adapter, shifting positions by one while a header is shown.
 */
class ListUpdateCallbackAdapter(private val adapter: CommunityFeedAdapter) : ListUpdateCallback {
    /**
     * Read on every callback rather than cached, so the offset follows the adapter's current
     * header state.
     */
    private val isShowHeader: Boolean
        get() = adapter.isShowHeader

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        if (isShowHeader) adapter.notifyItemRangeChanged(
            position + 1,
            count,
            payload
        ) else adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        if (isShowHeader) adapter.notifyItemRangeInserted(
            position + 1,
            count
        ) else adapter.notifyItemRangeInserted(position, count)
    }

    /**
     * Both ends of a move shift: with a header, a move from 2 to 5 is notified as 3 to 6.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        if (isShowHeader) adapter.notifyItemMoved(
            fromPosition + 1,
            toPosition + 1
        ) else adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        if (isShowHeader) adapter.notifyItemRangeRemoved(
            position + 1,
            count
        ) else adapter.notifyItemRangeRemoved(position, count)
    }
}
