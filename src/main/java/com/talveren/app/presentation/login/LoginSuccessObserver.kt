/*
 * Logs the user emitted when login runs with a Firebase instance token attached.
 */
package com.talveren.app.presentation.login

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import timber.log.Timber

object LoginSuccessObserver : Observer<User?> {
    override fun onChanged(user: User?) {
        Timber.d("User:$user")
    }
}
