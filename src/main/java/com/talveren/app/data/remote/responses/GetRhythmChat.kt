/*
 * Gson model of one chat reply: the query text, fulfillment text, intent and output contexts.
 */
package com.talveren.app.data.remote.responses

import androidx.room.Entity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The same class is a Room entity stored in table "rhythm", so changing fields affects both the
 * JSON mapping and the table.
 */
@Entity(tableName = "rhythm")
data class GetRhythmChat(
    @SerializedName("queryText")
    @Expose
    var queryText: String? = null,

    @SerializedName("fulfillmentText")
    @Expose
    var fulfillmentText: String? = null,

    @SerializedName("intent")
    @Expose
    var getIntentName : GetIntentName? = null,

    @SerializedName("outputContexts")
    @Expose
    var outputContexts : List<GetOutputContext>? = null
)
