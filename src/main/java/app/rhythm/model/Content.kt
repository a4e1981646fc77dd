/*
 * Mutable holder for one content item's media links, text and correct option indexes.
 */
package app.rhythm.model

data class Content2(

    var image: String?,
    var text: String?,
    var audio: String?,
    var video: String?,
    var correctOptions:List<Int>?
)
