/*
 * Calls goBack on the given activity; nothing is loaded or awaited here.
 */
package app.community.viewmodel

import android.view.View
import com.talveren.app.presentation.community.detail.SinglePostActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadPostCoroutine(it: View?, activity: SinglePostActivity) {
    activity.goBack()
}
