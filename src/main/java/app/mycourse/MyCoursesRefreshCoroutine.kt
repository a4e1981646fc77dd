package app.mycourse

import com.talveren.app.presentation.mycourse.MyCoursesActivity

class MyCoursesRefreshCoroutine(private val activity: MyCoursesActivity) {

    /**
     * Calls refresh directly on the caller's thread; nothing is launched here.
     */
    fun run()
    {
        activity.viewModel.refresh()
    }
}
