/*
 * Question parsed from JSON with its content, options, dialogue, feedback and tags; examples nest
 * further Question objects of the same shape, and dialogs and items both parse into Dialogue
 * lists.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson builds this without calling the constructor: a missing
 * difficulty reads as 0 and other missing fields as null.
 */
data class Question (
        @Expose
        @SerializedName("type_code")
        var typeCode:  String?,
        @Expose
        @SerializedName("instruction")
        var instruction:  String?,
        @Expose
        @SerializedName("tags")
        var tags: List<String>?,
        @Expose
        @SerializedName("_id")
        var id: String?,
        @Expose
        @SerializedName("content")
        var content: List<QuestionContent>?,
        @Expose
        @SerializedName("difficulty")
        var difficulty: Int,
        @Expose
        @SerializedName("options")
        var options: List<QuestionOption>?,
        @Expose
        @SerializedName("dialogs")
        val dialogues: List<Dialogue>?,
        @Expose
        @SerializedName("feedback")
        var feedback: Feedback?,
        @Expose
        @SerializedName("examples")
        var examples: List<Question>?,
        @Expose
        @SerializedName("items")
        var items: List<Dialogue>?
)
