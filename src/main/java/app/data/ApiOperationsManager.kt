package app.data

import app.data.mapper.EntityMapper
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.UserData
import com.talveren.app.domain.OperationsManager
import com.talveren.app.domain.entities.oembed.OEmbedInfo
import com.talveren.app.domain.entities.user.User
import d.k.h.f0.a
import d.k.h.k
import d.k.h.t_2
import d.k.h.v_2
import javax.inject.Inject

class ApiOperationsManager @Inject constructor(val api: Api, val mapper: EntityMapper) : OperationsManager {

    /**
     * Returns null for an unsuccessful response or an empty body.
     */
    override fun getOEmbedInfo(baseUrl: String, embedUrl: String): OEmbedInfo? {
        val response = api.getEmbeddingInfo(baseUrl, embedUrl).execute()
        return if(response != null && response.isSuccessful) {
            response.body()?.let {
                mapper.toOEmbedInfo(it)
            }
        } else {
            null
        }
    }

    /**
     * The user is added to feedback under "user" before feedback is serialised into the request,
     * so it is part of the posted body. Returns true only for a successful response whose body
     * carries non-null data.
     */
    override fun submitFeedback(feedback: t_2, user: User): Boolean {
        val userJson = k().b(mapper.toUserData(user), object : a<UserData>() {}.b())
        feedback.a("user", userJson)
        val request = v_2().a(feedback.toString()).c()
        val response = api.postFeedback(request).execute()
        return if(response != null && response.isSuccessful) {
            response.body()?.data != null
        } else {
            false
        }
    }
}
