package app.quiz.chat

import androidx.lifecycle.Observer

/**
 * LiveData observer that ignores the emitted value.
 */
object ResultShownObserver : Observer<Unit> {

    /**
     * Only the fact of an emission matters here; the Unit value carries nothing.
     */
    override fun onChanged(result: Unit) {
        this.onStateChanged()
    }

    fun onStateChanged() {
        // Nothing to do.
    }
}
