package app.exercise

import android.view.WindowManager
import app.feed.tracking.BaseFragment
import com.talveren.app.domain.entities.course.Question

abstract class QuestionFragment : BaseFragment() {
    /**
     * Assigned by QuestionFragmentFactory.create; the shown subclasses skip all view setup while
     * it is null.
     */
    var question: Question? = null

    /**
     * Hides (true) or shows again (false) the status bar of the hosting screen, for a video shown
     * in full screen. Nothing happens while the fragment is detached.
     */
    fun setFullScreenMode(fullScreen: Boolean) {
        if (fullScreen) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
