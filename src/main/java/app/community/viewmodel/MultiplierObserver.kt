/*
 * Shows the reward multiplier badge on the single-post screen when the observed value holds a
 * multiplier above one.
 */
package app.community.viewmodel

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.community.detail.SinglePostActivity

class MultiplierObserver<T>(private val activity: SinglePostActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Only values of 2 or more are shown, e.g. 3 becomes "3x"; null or 1 leaves the badge
        // untouched, so a badge already visible stays visible.
        val multiplier = t as Int?
        if (multiplier != null && multiplier > 1) {
            activity.findViewById<TextView>(ViewIds.textMultiplier).text = "${multiplier}x"
            activity.findViewById<TextView>(ViewIds.textMultiplier).visibility = View.VISIBLE
        }

    }
}
