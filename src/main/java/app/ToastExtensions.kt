package app

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.talveren.app.premium.R

/**
 * Tells the learner that the row's audio could not be played. Nothing is shown while the fragment
 * has no host context.
 */
fun Fragment.showToast() {
    context?.let { Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT).show() }
}

/** Shows [message] over this activity for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
fun Activity.showToast(message: String, duration: Int) {
    Toast.makeText(this, message, duration).show()
}
