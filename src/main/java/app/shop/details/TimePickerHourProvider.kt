/*
 * Returns the hour shown by the host fragment's BoundedTimePicker, reading hour on API 23 and up
 * and currentHour below; requireView throws if the fragment has no view.
 */
package app.shop.details

import android.os.Build
import app.eventbus.index.ViewIds
import com.talveren.app.common.BoundedTimePicker

class TimePickerHourProvider(val host: TimePickerFragment) : () -> Int {
    override operator fun invoke(): Int =
        if (Build.VERSION.SDK_INT >= 23) {
            host.requireView().findViewById<BoundedTimePicker>(ViewIds.timePicker).hour
        } else {
            @Suppress("DEPRECATION")
            host.requireView().findViewById<BoundedTimePicker>(ViewIds.timePicker).currentHour
        }
}
