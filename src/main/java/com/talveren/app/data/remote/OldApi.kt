/*
 * Retrofit interface whose single call fetches an OldUserState from "users".
 */
package com.talveren.app.data.remote

import com.talveren.app.data.remote.responses.OldUserState

import retrofit2.Call
import retrofit2.http.GET

interface OldApi {

    @GET("users")
    fun getUserState(): Call<OldUserState>

}
