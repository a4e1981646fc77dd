/*
 * Pushes each non-null list emission into the LaughFragment's adapter; a null emission, or an
 * adapter not yet created, is skipped.
 */
package app.news

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.notifications.NotificationUser

class NotificationListObserver(private val fragment: LaughFragment) :
    Observer<ArrayList<NotificationUser>?> {
    override fun onChanged(data: ArrayList<NotificationUser>?) {
        data?.let { fragment.adapter?.setItems(it) }
    }

}
