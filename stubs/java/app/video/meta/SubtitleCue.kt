/* Stand-in for the YouTube stream extractor library's stream entry: its url is `text`. */
package app.video.meta

class SubtitleCue(val text: String?)
