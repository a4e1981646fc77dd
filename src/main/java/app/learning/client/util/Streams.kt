package app.learning.client.util

import java.io.InputStream
import java.net.URLDecoder

/** All bytes of the stream, which is closed afterwards; empty when there is no stream. */
fun InputStream?.readStreamBytes(): ByteArray = this?.use { it.readBytes() } ?: ByteArray(0)

/**
 * The search query in a deep-link payload such as "q=word" or "query=word" (URL-encoded, possibly
 * after a "?" and among other parameters); null when the payload carries none.
 */
fun extractQuery(payload: String): String? =
    payload.substringAfter('?').split('&')
        .map { it.split('=', limit = 2) }
        .firstOrNull { it.size == 2 && (it[0] == "q" || it[0] == "query") && it[1].isNotEmpty() }
        ?.let { URLDecoder.decode(it[1], "UTF-8") }
