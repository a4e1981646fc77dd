/* Stand-in for the YouTube stream extractor library's video meta data, with the field read. */
package app.video.meta

class VideoMeta(val videoId: String, val thumbnailUrl: String?)
