/*
 * Holds the home screen's display state as plain Boolean flags, plus nullable Event2-wrapped
 * values that stay null until set.
 */
package app.presentation.home

import app.core.Event2
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.quiz.QuizSessionType

/**
 * Every field has a default, so HomeViewState() gives the initial state, with the offer and Fifi
 * progress shown.
 */
data class HomeViewState(
    val showLoading: Boolean = false,
    val showUserError: Boolean = false,
    val showSession: Boolean = false,
    val showFifiMessageProgress: Boolean = true,
    val showFifiMessage: Boolean = false,
    val showFeedbackDialog: Event2<Boolean>? = null,
    val nextSessionType: Event2<QuizSessionType>? = null,
    val currentUnitEvent: Event2<Unit>? = null,
    val showError: Event2<Boolean>? = null,
    val showOffer: Boolean = true,
    val coinsToWin: Int = -1,

    val navigateEvent: Event2<NavigationParam>? = null

)
