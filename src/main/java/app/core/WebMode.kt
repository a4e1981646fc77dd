/*
 * Four ways to open a URL, built from two independent options that can be combined.
 */
package app.core

/**
 * How the web screen opens a URL: plainly, with the JavaScript interface, with the user's
 * parameters appended, or both.
 */
enum class WebMode {
    NORMAL,
    JS_INTERFACE,
    USER_PARAMS,
    USER_PARAMS_JS_INTERFACE
}
