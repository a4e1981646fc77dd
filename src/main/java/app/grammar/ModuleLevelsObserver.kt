/*
 * Flattens a module's levels into one ordered unit list for the screen's adapter, then replays the
 * layout animation.
 */
package app.grammar

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.presentation.grammar.GrammarActivity
import java.util.ArrayList

class ModuleLevelsObserver(
    private val activity: GrammarActivity
) : Observer<Module?> {
    override fun onChanged(module: Module?) {
        // A null module or null levels leave the adapter's units as they were, yet the animation
        // still runs; levels holding 2 and 3 units give a list of 5.
        val units: ArrayList<Unit>? = if (module == null || module.levels == null) null else {
            ArrayList<Unit>().also {
                for (level in module.levels!!) {
                    it.addAll(level.units)
                }
            }
        }

        if (units != null) {
            activity.adapter.units = units
        }
        activity.playLayoutAnimation()
    }
}
