/*
 * Runs background tasks on a fixed thread pool and hands other tasks to Android's main looper.
 * Those are run at once when the caller is already on the main thread.
 */
package com.talveren.app.domain.usecases.internal

import android.os.Handler
import android.os.Looper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AsyncScheduler: Scheduler {
    /**
     * The pool has NUMBER_OF_THREADS threads, one per available processor, and the field is public
     * and mutable so another executor can be put in.
     */
    @JvmField
    var executorService: ExecutorService = Executors.newFixedThreadPool(NUMBER_OF_THREADS)

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread === Thread.currentThread()
    }

    override fun execute(task: ()->Unit) {
        executorService.execute {
            task.invoke()
        }
    }

    override fun postToMainThread(task: ()->Unit) {
        if (isMainThread()) {
            task.invoke()
        }
        else {
            Handler(Looper.getMainLooper()).post {
                task.invoke()
            }
        }
    }

    /**
     * Unlike postToMainThread, this always goes through a new Handler, even when called on the
     * main thread.
     */
    override fun postDelayedToMainThread(delayMillis: Long, task: ()->Unit) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ task.invoke() }, delayMillis)
    }

    override fun cancel() {
    }
}
