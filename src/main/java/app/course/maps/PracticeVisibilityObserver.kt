/*
 * Shows the practice entry only when the view model allows it and the module list is visible.
 */
package app.course.maps

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds

class PracticeVisibilityObserver(private val owner: ExploreFragment) : Observer<Boolean?> {
    override fun onChanged(isVisible: Boolean?) {
        val recyclerModules = owner.view!!.findViewById<RecyclerView>(ViewIds.recyclerModules)
        val practiceContainer = owner.view!!.findViewById<View>(ViewIds.itemPractice)
        // renderState hides the list on error, which also hides practice here; a null flag counts
        // as false.
        if (recyclerModules.visibility == GONE) {
            practiceContainer.visibility = GONE
        } else {
            practiceContainer.visibility = if (isVisible == true) VISIBLE else GONE
        }
    }
}
