/*
 * Maps a push's channel name to one of four channels, ignoring case: "laugh" gives LAUGH, and an
 * unknown name gives null.
 */
package app.core

/**
 * The notification channels a push names in its "channel_name" extra.
 */
enum class ChannelType {
    GENERAL,
    LEARN,
    LAUGH,
    OTHERS;

    companion object {
        /** The channel of that name (any case), or null when there is none. */
        fun fromName(name: String): ChannelType? =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
