/*
 * Submits the adapter's selected option as a one-item UserResponseEvent, timed in milliseconds
 * from the FibFragment's startTime; a click with no selection posts nothing.
 */
package app.exercise

import android.view.View
import app.events.UserResponseEvent
import app.mtf.feedback.adapter.OptionsAdapter
import com.talveren.app.domain.entities.course.Question
import org.greenrobot.eventbus.EventBus

class OptionClickListener(private val exerciseState: FibFragment,
                          private val optionAdapter: OptionsAdapter,
                          private val question: Question) : View.OnClickListener {
  override fun onClick(v: View) {
    val option = optionAdapter.selectedOption
    if (option != null) {
      val optionList = listOf(
          option
      )
      // The millisecond difference is narrowed to Int.
      val timeTaken: Int = (System.currentTimeMillis() - exerciseState.startTime).toInt()
      EventBus.getDefault().post(UserResponseEvent(question, optionList, timeTaken))
    }
  }

}
