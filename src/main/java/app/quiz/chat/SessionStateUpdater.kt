/*
 * Turns the outcome of a session operation into a new view state on a SessionViewModel, with an
 * integer kind fixed at construction choosing which operation is meant. Each invoke reads the
 * current state through viewState, copies it with isLoading set to false plus one event, and
 * writes the copy to viewStateData, so the other fields carry over. A successful result whose data
 * is true yields that operation's success event. Data false or an Error yields errorEvent tagged
 * with that operation's ActionType. Loading results change nothing, and a kind outside 0 to 9
 * throws NullPointerException.
 */
package app.quiz.chat

import app.core.Event
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.usecases.Result
import kotlin.jvm.internal.Lambda
import timber.log.Timber

/**
 * viewModel is typed Any and cast to SessionViewModel at each use, so any other object fails with
 * ClassCastException once a Success or Error arrives; kind is fixed per instance, so one instance
 * handles one operation.
 */
class SessionStateUpdater(private val kind: Int, private val viewModel: Any) : Lambda<Unit>(1), Function1<Any?, Unit> {
	@Override
	override fun invoke(result: Any?) {
		// Each kind stands for one operation: 0 clears the pending chat items and posts
		// resetEvent, 1 to 4 post openEvent, 5 and 6 post finishDTEvent or skipDTEvent, and 7 to 9
		// post finishLessonEvent with a QuizSessionType; for example kind 8 with Success(true)
		// yields finishLessonEvent(GRAMMAR_UNIT_TEST).
		when (kind) {
			0 -> {
				// result.data is cast to Boolean, so a Success holding null or a non-Boolean
				// throws rather than reaching either branch; the same cast repeats in every kind.
				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						// chatItemsToPost is emptied only on this path; after a false Success or
						// an Error the items are kept.
						Timber.d("Success")
						(viewModel as SessionViewModel).chatItemsToPost.clear()

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, resetEvent = Event(Unit))
					} else {
						// A Success carrying false is handled exactly like an Error: loading stops
						// and errorEvent carries ActionType.OTHER.
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent = Event(ActionType.OTHER))
					}
					is Result.Error -> {
						Timber.d("Error")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent = Event(ActionType.OTHER))
					}
					// Loading writes nothing, so isLoading keeps its current value until a Success
					// or Error arrives; this holds in every kind.
					Result.Loading -> {
					}
				}
			}
			// Kinds 1 to 4 post the same openEvent on success and differ only in the ActionType on
			// errorEvent: INIT_UNIT_TEST, INIT_PRACTICE, INIT_LESSON and START_DT.
			1 -> {
				Timber.d("Start Unit Test")

				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						// When viewState.value is null, the safe call makes the whole expression
						// null and null is written to viewStateData; every branch shares this.
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, openEvent=Event(Unit))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.INIT_UNIT_TEST))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.INIT_UNIT_TEST))
					}
					Result.Loading -> {
					}
				}
			}
			// Kinds 2 and 3 log the same text, so only the ActionType on errorEvent, INIT_PRACTICE
			// here and INIT_LESSON there, separates them.
			2 -> {
				Timber.d("Start Lesson")

				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, openEvent=Event(Unit))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.INIT_PRACTICE))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.INIT_PRACTICE))
					}
					Result.Loading -> {
					}
				}
			}
			3 -> {
				Timber.d("Start Lesson")

				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, openEvent=Event(Unit))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.INIT_LESSON))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.INIT_LESSON))
					}
					Result.Loading -> {
					}
				}
			}
			4 -> {
				Timber.d("Start DT")

				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, openEvent=Event(Unit))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.START_DT))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.START_DT))
					}
					Result.Loading -> {
					}
				}
			}
			// In kinds 5 and 6 the event payload is always true; failures are tagged FINISH_DT and
			// SKIP_DT.
			5 -> {
				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, finishDTEvent=Event(true))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_DT))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_DT))
					}
					Result.Loading -> {
					}
				}
			}
			6 -> {
				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")


						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, skipDTEvent=Event(true))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.SKIP_DT))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.SKIP_DT))
					}
					Result.Loading -> {
					}
				}
			}
			// Kinds 7 to 9 share finishLessonEvent and pass GRAMMAR_LESSON, GRAMMAR_UNIT_TEST or
			// PRACTICE, so the event's payload says which session type finished.
			7 -> {
				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, finishLessonEvent=Event(QuizSessionType.GRAMMAR_LESSON))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_LESSON))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_LESSON))
					}
					Result.Loading -> {
					}
				}
			}
			// Failures here are tagged FINISH_GRAMMAR_UNIT_TEST, matching the GRAMMAR_UNIT_TEST
			// payload on success.
			8 -> {
				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, finishLessonEvent=Event(QuizSessionType.GRAMMAR_UNIT_TEST))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_GRAMMAR_UNIT_TEST))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_GRAMMAR_UNIT_TEST))
					}
					Result.Loading -> {
					}
				}
			}
			// Kind 9 is the last handled value; anything above it reaches the else branch and
			// throws NullPointerException.
			9 -> {
				when (result) {
					is Result.Success<*> -> if (result.data as Boolean) {
						Timber.d("Success")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, finishLessonEvent=Event(QuizSessionType.PRACTICE))

					} else {
						Timber.d("Failure")

						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_PRACTICE))
					}
					is Result.Error -> {

						Timber.d("Error")
						(viewModel as SessionViewModel).viewStateData.value = (viewModel as SessionViewModel).viewState.value?.copy(isLoading = false, errorEvent=Event(ActionType.FINISH_PRACTICE))
					}
					Result.Loading -> {
					}
				}
			}
			else -> throw NullPointerException()
		}
	}
}
