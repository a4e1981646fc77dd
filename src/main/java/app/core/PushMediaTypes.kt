/*
 * Lists the image, GIF and video formats a shared file is matched against, both as MIME types and
 * as bare extensions without a dot; GIF is matched by extension only.
 */
package app.core

/**
 * The media types and file extensions a share into the app is recognised by.
 */
object PushMediaTypes {
    val ImageMimeTypes = listOf("image/jpeg", "image/jpg", "image/png", "image/webp")
    val imageExtensions = listOf("jpeg", "jpg", "png", "webp")
    val gifExtensions = listOf("gif")
    val videoMimeTypes = listOf("video/mp4", "video/3gpp", "video/webm", "video/x-matroska")
    val videoExtensions = listOf("mp4", "3gp", "webm", "mkv")
}
