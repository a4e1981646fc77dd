/*
 * Extension that gives UnitTestActivity code a shorthand for triggering onBackPressed.
 */
package app.quiz.session

import com.talveren.app.presentation.unittest.UnitTestActivity

fun UnitTestActivity.handleBackPress() {

        onBackPressed()
    }
