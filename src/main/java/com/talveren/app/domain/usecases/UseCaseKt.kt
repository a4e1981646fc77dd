/*
 * Lets use cases that take Unit be invoked with no argument, forwarding Unit to the regular invoke
 * overloads.
 */
@file:JvmName("UseCaseKt")

package com.talveren.app.domain.usecases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

operator fun <R> UseCase<Unit, R>.invoke(): LiveData<Result<R>> {
    return invoke(Unit)
}

operator fun <R> UseCase<Unit, R>.invoke(result: MutableLiveData<Result<R>>) {
    return invoke(Unit, result)
}
