package app.lesson

import androidx.lifecycle.Observer
import com.talveren.app.presentation.lesson.LessonActivity
import timber.log.Timber

class UrlListObserver(private val activity: LessonActivity) : Observer<List<String>?> {
    override fun onChanged(value: List<String>?) {

        Timber.d("ALL URLS : %s", value?.toString())
        // The nullable cast lets null through; a null list leaves the playlist as it was.
        (value as ArrayList<String>?)?.let { activity.audioPlayer?.setPlaylist(it) }

    }
}
