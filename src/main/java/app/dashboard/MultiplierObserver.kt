/*
 * Shows the multiplier badge as text such as "3x" when the observed value is above 1, and hides it
 * otherwise.
 */
package app.dashboard

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.dashboard.DashboardActivity

class MultiplierObserver constructor(private val activity: DashboardActivity) : Observer<Int?> {
    override fun onChanged(multiplier: Int?) {
        // Null, 0, 1 and negative values all fail takeIf and reach the run branch, which sets the
        // badge to GONE.
        multiplier?.takeIf { it > 1 }?.let {
            activity.findViewById<TextView>(ViewIds.textMultiplier).text = "${multiplier}x"
            activity.findViewById<TextView>(ViewIds.textMultiplier).visibility = View.VISIBLE
        } ?: run {
            activity.findViewById<TextView>(ViewIds.textMultiplier).visibility = View.GONE
        }
    }

}
