package app.quiz.chat

import androidx.lifecycle.Observer

/**
 * LiveData observer that ignores the emitted value.
 */
object FirstQuestionObserver : Observer<Unit> {

    /**
     * onChanged delegates here, so the emitted Unit value is never inspected.
     */
    override fun onChanged(result: Unit) {
        this.onStateChanged()
    }

    fun onStateChanged() {
    }
}
