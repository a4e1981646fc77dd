package app.feed.tracking

/**
 * The base of the lesson, practice and unit-test screens (through InterstitialActivity): a
 * BaseActivity, so they keep its stored locale, dialogs, permission flow and parent-screen
 * navigation.
 */
abstract class MainBaseActivity : BaseActivity()
