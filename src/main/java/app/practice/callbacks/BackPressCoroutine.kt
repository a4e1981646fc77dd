/*
 * Wraps the activity's onBackPressed in a module-internal extension function.
 */
package app.practice.callbacks

import com.talveren.app.presentation.practice.PracticeActivity

internal fun PracticeActivity.handleBackPress() {
    onBackPressed()
}
