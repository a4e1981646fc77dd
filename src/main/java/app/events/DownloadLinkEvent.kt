package app.events

import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * button may be null when the row has no play button bound yet.
 */
data class DownloadLinkEvent(val url: String, val button: FloatingActionButton?)
