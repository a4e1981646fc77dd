@file:JvmName("ResultKt")

package com.talveren.app.domain.usecases

/**
 * `true` if [Result] is of type [Success] & holds non-null [Success.data].
 */
val Result<*>.succeeded
    get() = this is Result.Success && data != null
