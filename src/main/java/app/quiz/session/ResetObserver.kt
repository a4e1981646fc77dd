/*
 * Singleton LiveData observer that ignores each emitted value and calls onEvent.
 */
package app.quiz.session

import androidx.lifecycle.Observer

object ResetObserver : Observer<Unit?> {
    override fun onChanged(any: Unit?) {
        onEvent()
    }

    fun onEvent() {
    }
}
