/*
 * Loading and visibility flags plus optional oEmbed info for an embedded snippet.
 */
package app.community.post

import com.talveren.app.domain.entities.oembed.OEmbedInfo

data class EmbeddedSnippetViewState(
    val showLoading: Boolean = false,
    val showView: Boolean = false,
    val embeddedInfo: OEmbedInfo? = null
)
