package app.extensions

import android.net.Uri

/**
 * The link that opens a community post in the app: its deep-link code 77 with the post id (see
 * BaseActivity.routeDeepLink), tagged with the channel it was shared through.
 */
fun buildShareUri(postId: String, channel: String): String =
    Uri.Builder()
        .scheme("https")
        .authority("www.langapp.example")
        .appendQueryParameter("channel", channel)
        .appendQueryParameter("mbdl", "77:$postId")
        .build()
        .toString()

/**
 * Delegates unchanged, so both names yield identical links.
 */
fun createShareLink(postId: String, channel: String): String = buildShareUri(postId, channel)
