/*
 * Contract for background, main-thread and delayed main-thread execution, plus a cancel hook.
 */
package com.talveren.app.domain.usecases.internal

interface Scheduler {
    fun execute(task: ()->Unit)
    fun postToMainThread(task: ()->Unit)
    fun postDelayedToMainThread(delayMillis: Long, task: ()->Unit)
    fun cancel()
}
