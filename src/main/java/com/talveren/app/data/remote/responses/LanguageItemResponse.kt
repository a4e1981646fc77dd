/*
 * Gson model for one language entry: an id, a target language and a list of source languages.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.SerializedName

data class LanguageItemResponse (
        @SerializedName("_id")
        var id: String? = null,
        @SerializedName("target_language")
        var targetLanguage: String? = null,
        @SerializedName("source_languages")
        var sourceLanguage: List<String>? = null
        )
