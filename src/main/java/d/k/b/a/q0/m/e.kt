package d.k.b.a.q0.m

/**
 * The app's own text helper called under this short name: the text with the blanks around it
 * removed, as the post text is handed to the video link look-up.
 */
fun String.e(): String = trim()
