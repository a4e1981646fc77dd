/*
 * Calls the activity's loadPost, the same reload that refreshPostCoroutine performs.
 */
package app.community.viewmodel

import android.view.View
import com.talveren.app.presentation.community.detail.SinglePostActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.refreshCommentsCoroutine(it: View?, activity: SinglePostActivity) {
    activity.loadPost()
}
