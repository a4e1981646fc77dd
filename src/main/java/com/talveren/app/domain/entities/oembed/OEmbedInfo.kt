/*
 * Holds oEmbed response fields, each mutable and defaulting to null, so an instance can be created
 * empty and filled in field by field.
 */
package com.talveren.app.domain.entities.oembed

data class OEmbedInfo(
    var authorName: String? = null,
    var thumbnailUrl: String? = null,
    var providerUrl: String? = null,
    var type: String? = null,
    var providerName: String? = null,
    var version: String? = null,
    var authorUrl: String? = null,
    var thumbnailWidth: Int? = null,
    var thumbnailHeight: Int? = null,
    var html: String? = null,
    var height: Int? = null,
    var width: Int? = null,
    var title: String? = null
)
