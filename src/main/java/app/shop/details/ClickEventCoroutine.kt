package app.shop.details

import android.view.View
import app.events.StringHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Posts owner.formattedDate as the second value of a StringHolder.
 */
suspend fun CoroutineScope.clickEventCoroutine(
    view: View?,
    owner: DatePickerFragment
) {
    x.b.a.c.e().a(StringHolder("", owner.formattedDate))
}
