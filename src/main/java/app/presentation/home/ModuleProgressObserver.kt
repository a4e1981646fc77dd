/*
 * Turns the list of course modules into one overall progress figure for the home screen: the
 * average of each module's userProgress, with null modules counted as 0. That figure drives the
 * completion text, the progress bar and which level circles get the white background. A null list
 * leaves the screen untouched.
 */
package app.presentation.home

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.premium.R
import timber.log.Timber

class ModuleProgressObserver(
    private val homeFragment: HomeFragment
) : Observer<List<Module?>?> {

    override fun onChanged(modules: List<Module?>?) {
        modules?.let { moduleList ->
            var totalProgress = 0
            for (module in moduleList) {
                Timber.d("List Module$moduleList")
                // A null module or a null userProgress adds 0 but still counts in the divisor
                // below, e.g. 40, 80 and null give 120 / 3 = 40.
                totalProgress += module?.userProgress ?: 0
            }

            // Floating point division: an empty list gives NaN, which converts to 0
            val totalModuleProgress = totalProgress.toDouble() / moduleList.size.toDouble()
            // toInt truncates toward zero, so an average of 99.9 becomes 99 and leaves the
            // graduate circle unchanged.
            val progress = totalModuleProgress.toInt()

            // Values from 0 to 99 set only the baby circle, exactly 100 sets the graduate circle
            // as well, and anything else, such as a negative or over-100 average, only updates the
            // text.
            when {
                progress in 0..99 -> {
                    // With no context attached the drawable is null, which clears the background
                    // instead.
                    homeFragment.layoutView.findViewById<ImageView>(ViewIds.imageViewBaby)
                        .setBackgroundDrawable(
                            homeFragment.context?.let { context ->
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.home_circle_white
                                )
                            }
                        )
                    homeFragment.layoutView.findViewById<TextView>(ViewIds.textUserLevel).text =
                        homeFragment.getString(R.string.course_completed, progress)
                }
                progress == 100 -> {
                    homeFragment.layoutView.findViewById<ImageView>(ViewIds.imageViewBaby)
                        .setBackgroundDrawable(
                            homeFragment.context?.let { context ->
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.home_circle_white
                                )
                            }
                        )
                    homeFragment.layoutView.findViewById<ImageView>(ViewIds.imageViewGraduate)
                        .setBackgroundDrawable(
                            homeFragment.context?.let { context ->
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.home_circle_white
                                )
                            }
                        )
                    homeFragment.layoutView.findViewById<TextView>(ViewIds.textUserLevel).text =
                        homeFragment.getString(R.string.course_completed, progress)
                }
                else -> {
                    homeFragment.layoutView.findViewById<TextView>(ViewIds.textUserLevel).text =
                        homeFragment.getString(R.string.course_completed, progress)
                }
            }

            // Set after every branch above, using the same truncated value.
            homeFragment.layoutView.findViewById<ProgressBar>(ViewIds.OverAllProgressModule)
                .setProgress(progress)
        }
    }
}
