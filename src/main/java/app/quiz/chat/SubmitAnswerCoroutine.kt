/*
 * Submits the selected answer. If the submit button is not activated, a toast asks the user to
 * pick options. Otherwise it posts the same UserResponseEvent, with question, options and elapsed
 * time, that SendInputClickListener posts outside its paused mode.
 */
package app.quiz.chat

import android.widget.Toast
import app.eventbus.index.ViewIds
import app.events.UserResponseEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talveren.app.premium.R
import org.greenrobot.eventbus.EventBus

fun SubmitAnswerCoroutine(fragment: ChatFragment){
    if(!fragment.layoutView.findViewById<FloatingActionButton>(ViewIds.buttonSubmitAnswer)!!.isActivated){
        Toast.makeText(
            fragment.requireActivity(), fragment.getString(R.string.select_options),
            Toast.LENGTH_SHORT
        ).show()
    } else {
        if (fragment.question != null) {
            EventBus.getDefault().post(UserResponseEvent(fragment.question!!, fragment.options, fragment.getElapsedMillis()))
        }
    }
}
