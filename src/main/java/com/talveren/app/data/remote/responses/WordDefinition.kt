/*
 * Maps one word entry from JSON through Gson, binding each property to its JSON key with
 * @SerializedName; @Expose on every property keeps it included when Gson is built to serialize
 * only exposed fields.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves a key that is absent from the JSON as null;
 * synonyms and antonyms arrive as single strings, not arrays.
 */
data class WordDefinition(
    @Expose @SerializedName("_id") val id: String?,
    @Expose @SerializedName("word") val word: String?,
    @Expose @SerializedName("language") val language: String?,
    @Expose @SerializedName("translation") val translation: String?,
    @Expose @SerializedName("pronunciation") val pronunciation: String?,
    @Expose @SerializedName("part_of_speech") val partOfSpeech: String?,
    @Expose @SerializedName("definition") val definition: String?,
    @Expose @SerializedName("synonyms") val synonyms: String?,
    @Expose @SerializedName("antonyms") val antonyms: String?,
    @Expose @SerializedName("image") val image: String?,
    @Expose @SerializedName("example") val example: String?,
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("titles") val titles: Map<String, String>?,
    @Expose @SerializedName("source") val source: String?
)
