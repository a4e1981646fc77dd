/*
 * Plays the back-press sound when it is ready, then always leaves the paid-course screen through
 * goBack.
 */
package app.courses.purchase

import com.talveren.app.presentation.paymentcourse.PaidCourseActivity
import timber.log.Timber

internal fun handlePaidCourseBack(activity: PaidCourseActivity) {
            val soundId = activity.backSoundId
            // isBackPressedSound becomes true only after SoundLoadListener reports a successful
            // load.
            if (soundId != null && activity.isBackPressedSound) {
                Timber.d("Song Playing")
                // The arguments are full volume on both channels, priority 1, no loop (0) and
                // normal rate; nothing plays if soundPool is null.
                activity.soundPool?.play(soundId.toInt(), 1f, 1f, 1, 0, 1f)
            }
            activity.goBack()

}
