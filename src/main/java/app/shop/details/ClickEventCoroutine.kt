/*
 * Posts the owner's formattedDate to the default EventBus inside a StringHolder whose first value
 * is an empty string.
 */
package app.shop.details

import android.view.View
import app.events.StringHolder
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.clickEventCoroutine(
    view: View?,
    owner: DatePickerFragment
) {
    EventBus.getDefault().post(StringHolder("", owner.formattedDate))
}
