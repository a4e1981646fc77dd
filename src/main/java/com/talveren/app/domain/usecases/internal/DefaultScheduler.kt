/*
 * Scheduler singleton that routes every call through a replaceable delegate, so callers keep one
 * entry point while the implementation behind it can change.
 */
package com.talveren.app.domain.usecases.internal

/**
 * Forwards every call to [delegate]; passing null to [setDelegate] restores [AsyncScheduler].
 */
object DefaultScheduler : Scheduler {
    /**
     * Public and mutable, so assigning it directly skips the null fallback of setDelegate, though
     * the type still rules out null.
     */
    @JvmField
    var delegate: Scheduler = AsyncScheduler

    fun setDelegate(newDelegate: Scheduler?) {
        delegate = newDelegate ?: AsyncScheduler
    }

    override fun execute(task: ()->Unit) {
        delegate.execute(task)
    }

    override fun postToMainThread(task: ()->Unit) {
        delegate.postToMainThread(task)
    }

    override fun postDelayedToMainThread(delayMillis: Long, task: ()->Unit) {
        delegate.postDelayedToMainThread(delayMillis, task)
    }

    override fun cancel() {
        delegate.cancel()
    }
}
