package com.talveren.app.presentation.login

import androidx.lifecycle.Observer
import com.talveren.app.domain.entities.user.User
import y.a.a

object LoginSuccessObserver : Observer<User> {
    override fun onChanged(user: User?) {
        a.c.a("User:$user")
    }
}
