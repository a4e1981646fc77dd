/*
 * Gives every destination one constant that navigation events and deep links can name; as with any
 * enum, inserting a constant shifts the ordinals of those after it.
 */
package app.core

/**
 * The screens of the app, as navigation events and deep links name them.
 */
enum class Screen {
    SPLASH,
    LOGIN,
    PARENT,
    DASHBOARD,
    HOME,
    COURSE_LIST,
    MY_COURSE,
    LESSON,
    PRACTICE,
    UNIT_TEST,
    RESULT,
    GRAMMAR,
    CONVERSATION,
    FIFI_CHAT,
    DICTIONARY,
    WORD_MEANING,
    COMMUNITY_FEED,
    SINGLE_POST,
    USER_PROFILE,
    USER_PROFILE_COMPLETION,
    NOTIFICATION,
    DAILY_REWARD,
    REFER_EARN,
    TRANSACTION,
    SUPPORT,
    PRIVACY_POLICY,
    WEB_VIEW
}
