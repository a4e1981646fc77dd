/*
 * Base for domain actions: subclasses supply execute, which callers run either on their own thread
 * via executeNow or through the shared DefaultScheduler via invoke, getting a Result in LiveData.
 */
package com.talveren.app.domain.usecases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talveren.app.domain.usecases.internal.DefaultScheduler
import com.crashlytics.android.Crashlytics
import timber.log.Timber

abstract class UseCase<in P, R> {

    private val taskScheduler = DefaultScheduler

    @Throws(RuntimeException::class)
    abstract fun execute(parameters: P): R

    operator fun invoke(parameters: P): LiveData<Result<R>> {
        val result = MutableLiveData<Result<R>>()
        invoke(parameters, result)
        return result
    }

    /**
     * postValue hands the value to the main thread, so observers get it there; failures in the
     * task or in scheduling both end as Result.Error.
     */
    operator fun invoke(parameters: P, result: MutableLiveData<Result<R>>) {
        try {
            taskScheduler.execute({
                try {
                    result.postValue(Result.Success(execute(parameters)))
                } catch (e: Exception) {
                    Timber.e(e)
                    result.postValue(Result.Error(e))
                }
            })
        } catch (e: Exception) {
            Crashlytics.logException(e)
            Timber.d("UseCase Exception")
            Timber.e(e)
            result.postValue(Result.Error(e))
        }
    }

    /**
     * Runs on the caller's thread and wraps any Exception as Result.Error instead of throwing.
     */
    fun executeNow(parameters: P): Result<R> {
        return try {
            Result.Success(execute(parameters))
        } catch (e: Exception) {
            Crashlytics.logException(e)
            Result.Error(e)
        }
    }

    fun cancelExecution() {
        taskScheduler.cancel()
    }
}
