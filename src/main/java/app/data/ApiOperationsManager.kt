/*
 * Fetches oEmbed data and posts user feedback through the injected Api, using EntityMapper to
 * convert between domain and API types. Each method runs its request with execute() and turns a
 * null or unsuccessful response into null or false.
 */
package app.data

import app.data.mapper.EntityMapper
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.UserData
import com.talveren.app.domain.OperationsManager
import com.talveren.app.domain.entities.oembed.OEmbedInfo
import com.talveren.app.domain.entities.user.User
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import javax.inject.Inject

class ApiOperationsManager @Inject constructor(val api: Api, val mapper: EntityMapper) : OperationsManager {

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

    override fun submitFeedback(feedback: JsonObject, user: User): Boolean {
        val userJson = Gson().toJsonTree(mapper.toUserData(user), object : TypeToken<UserData>() {}.type)
        // Adds the mapped user under the "user" key of the caller's own feedback object, replacing
        // any existing entry, then re-parses that JSON text into a separate object that is sent as
        // the request.
        feedback.add("user", userJson)
        val request = JsonParser().parse(feedback.toString()).asJsonObject
        val response = api.postFeedback(request).execute()
        return if(response != null && response.isSuccessful) {
            // True only when the response is successful and its body carries non-null data.
            response.body()?.data != null
        } else {
            false
        }
    }
}
