/*
 * Callback that takes any single argument and ignores it, shared through one instance.
 */
package app.quiz.chat

import kotlin.jvm.internal.Lambda

class NoOpAction : Lambda<Unit>(1), Function1<Any?, Unit> {
	@Override
	override fun invoke(result: Any?) {
	}

	companion object {
		val instance: NoOpAction = NoOpAction()
	}
}
