/*
 * Wraps the owner fragment's BoundedTimePicker as a zero-argument function that returns its
 * current minute, so TimeChangedListener can read the value on demand.
 */
package app.shop.details

import android.os.Build
import app.eventbus.index.ViewIds
import com.talveren.app.common.BoundedTimePicker

/**
 * Getter for the [TimePicker] minutes
 */
class MinuteGetter(private val owner: TimePickerFragment) : () -> Int {

    override fun invoke(): Int {

        // API 23 (M) and newer read the minute property, and older releases read currentMinute.
        // Both look up the same view, and requireView throws if the fragment has no view.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val timePickerOld = owner.requireView().findViewById<BoundedTimePicker>(ViewIds.timePicker)
            timePickerOld.minute
        } else {
            val timePickerOld = owner.requireView().findViewById<BoundedTimePicker>(ViewIds.timePicker)
            timePickerOld.currentMinute
        }
    }
}
