/*
 * Lists the two chat kinds, SUPPORT and SESSION, as enum constants.
 */
package app.chat

enum class ChatType {
    SUPPORT,
    SESSION
}
