/*
 * Holds a word and its language, and both default to null when a key is missing.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DictionaryWordResponse(@Expose @SerializedName("word") var word:String?=null, @Expose @SerializedName("language") var language:String?=null)
