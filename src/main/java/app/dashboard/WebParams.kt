/*
 * Holds a URL to load, an external flag and its WebMode.
 */
package app.dashboard

import app.core.WebMode

data class WebParams (
    val url : String,
    val isExternal : Boolean,
    val webMode : WebMode
)
