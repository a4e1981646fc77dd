/*
 * On each scroll of the paid-course list, this sets the header AppBarLayout's elevation, choosing
 * a branch by whether the list can still scroll upward.
 */
package app.courses.purchase

import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.index.ViewIds
import com.google.android.material.appbar.AppBarLayout
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity

internal class PaidCourseScrollListener(private val activity: PaidCourseActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // View elevation exists only from API 21, so on older devices the listener does
            // nothing.
            if (Build.VERSION.SDK_INT >= 21) {
                // canScrollVertically(-1) is true while the list is scrolled away from its top and
                // false once it rests at the top.
                if (activity.findViewById<RecyclerView>(ViewIds.recyclerPaidCourses).canScrollVertically(-1)) {
                    activity.findViewById<AppBarLayout>(ViewIds.layoutHeader).elevation = 0.0f
                } else {
                    activity.findViewById<AppBarLayout>(ViewIds.layoutHeader).elevation = 0.0f
                }
            }
                            }
}
