/*
 * Turns the Boolean result of an issue report into a short toast. True shows a fixed success text,
 * while false and null both show the something_went_wrong string, so a missing result counts as a
 * failure.
 */
package app.quiz.chat

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Observer
import com.talveren.app.premium.R

class ReportSubmitObserver(private val context: Context) : Observer<Boolean?> {
    override fun onChanged(sent: Boolean?) {
        when (sent) {
            true -> Toast.makeText(
                context, "Report issue submitted successfully", Toast.LENGTH_SHORT
            ).show()

            false -> Toast.makeText(
                context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
            ).show()

            else -> Toast.makeText(
                context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
            ).show()
        }
    }

}
