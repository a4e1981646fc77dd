package app.quiz.chat

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.eventbus.index.ViewIds
import com.talveren.app.presentation.chat.ChatActivity
import kotlinx.coroutines.CoroutineScope

// Switches the chat pager between its first and second page.
internal fun toggleViewPager(activity: ChatActivity): suspend CoroutineScope.(View?) -> Unit = {
    if (activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem == 0) { activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem = 1 } else { activity.findViewById<ViewPager>(ViewIds.viewPager).currentItem = 0 }
}
