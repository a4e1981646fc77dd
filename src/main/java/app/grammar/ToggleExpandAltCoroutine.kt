/*
 * Toggles a unit row's expanded state in the adapter: expanding stores this row's position as
 * expandedPosition and redraws it, while collapsing resets the arrow rotation, stores -1 and
 * redraws this row.
 */
package app.grammar

import android.view.View
import kotlinx.coroutines.CoroutineScope

class ToggleExpandAltCoroutine(
    private val viewHolder: GrammarUnitAdapter.UnitViewHolder
) : suspend (CoroutineScope, View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        if (!viewHolder.expanded) {
            viewHolder.adapter.expandedPosition = viewHolder.adapterPosition
            viewHolder.adapter.notifyItemChanged(viewHolder.adapter.expandedPosition)
        } else {
            viewHolder.expandMenu.rotation = 0f
            viewHolder.adapter.expandedPosition = -1
            viewHolder.adapter.notifyItemChanged(viewHolder.adapterPosition)
        }
    }
}
