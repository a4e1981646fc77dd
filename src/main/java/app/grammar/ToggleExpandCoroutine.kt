/*
 * Flips this row between expanded and collapsed by updating the adapter's single expandedPosition
 * and asking for this row to be rebound.
 */
package app.grammar

import android.view.View
import kotlinx.coroutines.CoroutineScope

class ToggleExpandCoroutine(
    private val viewHolder: GrammarUnitAdapter.UnitViewHolder
) : suspend (CoroutineScope, View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        if (!viewHolder.expanded) {
            viewHolder.adapter.expandedPosition = viewHolder.adapterPosition
            viewHolder.adapter.notifyItemChanged(viewHolder.adapter.expandedPosition)
        } else {
            // Only the collapse branch resets the arrow rotation, to 0f.
            viewHolder.expandMenu.rotation = 0f
            viewHolder.adapter.expandedPosition = -1
            viewHolder.adapter.notifyItemChanged(viewHolder.adapterPosition)
        }
    }
}
