/*
 * Click listener whose onClick does nothing, shared through one companion instance.
 */
package app.lesson.ui

import android.view.View

class EmptyClickListener : View.OnClickListener {
    companion object {
        val instance = EmptyClickListener()
    }

    override fun onClick(v: View?) {
    }
}
