package app.lesson

import androidx.lifecycle.Observer
import com.talveren.app.presentation.lesson.LessonActivity
import timber.log.Timber

class UrlListObserver(private val activity: LessonActivity) : Observer<List<String>> {
    override fun onChanged(value: List<String>?) {

        Timber.d("ALL URLS : %s", value?.toString())
        // The nullable cast lets null through, so setUrls may receive null.
        activity.appComponent?.setUrls(value as ArrayList<String>?)

    }
}
