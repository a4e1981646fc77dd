package app.quiz.chat

import androidx.lifecycle.Observer

/**
 * LiveData observer that ignores the emitted value.
 */
object ProgressHiddenObserver : Observer<Unit> {

    /**
     * Every emission runs the same handler; Unit carries no data to read.
     */
    override fun onChanged(result: Unit) {
        this.onStateChanged()
    }

    fun onStateChanged() {
    }
}
