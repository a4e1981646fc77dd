/*
 * Reacts to the current course by copying its source and target languages onto the activity,
 * logging a popup event when the shared int ref holds 80, and setting the share-bonus text.
 */
package app.refer

import android.widget.TextView
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.premium.R
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * The int ref is read on every change, so a value its owner writes after construction still takes
 * effect.
 */
internal class CourseTitleObserver(
    private val activity: ReferAndEarnActivity,
    private val titleCallback: Ref.IntRef
) : Observer<Course?> {

    override fun onChanged(course: Course?) {
        // A null course leaves the activity fields and the text as they were.
        if (course != null) {
            Timber.d("Text Title" + course.sourceLanguage + " " + course.targetLanguage)
            activity.sourceLanguage = course.sourceLanguage
            activity.targetLanguage = course.targetLanguage
            if (titleCallback.element == 80) {
                activity.logReferPopupFromNotification()
            }
            val btnGetReward = activity.findViewById<TextView>(ViewIds.txtViewShareBonus)
            btnGetReward.text =
                activity.getString(
                    R.string.refer_app_sharing_new_text, 10,50
                )
        }
    }
}
