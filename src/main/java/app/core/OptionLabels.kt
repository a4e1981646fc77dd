/*
 * Turns an option number into its heading: 3 gives "C", while 0 or 27 give "0" and "27".
 */
package app.core

/**
 * The letters that head the options of a question: 1 is "A", 2 is "B", up to 26 as "Z"; past the
 * alphabet the number itself is shown.
 */
object OptionLabels {
    fun label(number: Int): String =
        if (number in 1..26) ('A' + (number - 1)).toString() else number.toString()
}
