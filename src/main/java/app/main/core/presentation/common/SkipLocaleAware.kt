/*
 * A contract for screens that expose a read-write flag opting them out of the locale override.
 */
package app.main.core.presentation.common

/**
 * A screen that can say whether the stored UI locale is applied to it, as BaseActivity does with
 * its own flag.
 */
interface SkipLocaleAware {
    fun isSkipLocaleOverride(): Boolean
    fun setSkipLocaleOverride(skip: Boolean)
}
