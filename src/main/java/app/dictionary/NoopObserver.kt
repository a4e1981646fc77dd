package app.dictionary

import androidx.lifecycle.Observer

/**
 * A single shared instance serves every stream whose emissions need no reaction.
 */
object NoopObserver : Observer<Unit?> {
    override fun onChanged(result: Unit?) {
        noOp()
    }

    // The emitted value is intentionally ignored
    fun noOp() {

    }
}
