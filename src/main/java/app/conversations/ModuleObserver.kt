/*
 * Takes an observed module and flattens every level's units into one list, keeping level order,
 * then hands that list to the activity's adapter. A null module leaves the adapter's list as it
 * was, yet the list animation still plays in both cases.
 */
package app.conversations

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.presentation.conversations.ConversationsActivity

/**
 * Observes module state changes.
 */
class ModuleObserver(private val activity: ConversationsActivity) : Observer<Module?> {
    override fun onChanged(module: Module?) {
        module?.also {
            val units =
                it.levels.map { it.units }.fold(mutableListOf<Unit>()) { list, itemList ->
                    list.addAll(itemList)
                    list
                }
            activity.adapter.setUnits(units)
        }
        activity.playListAnimation()
    }
}
