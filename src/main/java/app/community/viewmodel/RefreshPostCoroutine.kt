/*
 * Calls the activity's loadPost to reload the post, doing the same as refreshCommentsCoroutine.
 */
package app.community.viewmodel

import android.view.View
import com.talveren.app.presentation.community.detail.SinglePostActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.refreshPostCoroutine(it: View?, activity: SinglePostActivity) {
    activity.loadPost()
}
