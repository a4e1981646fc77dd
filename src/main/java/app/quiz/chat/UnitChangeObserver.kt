/*
 * LiveData observer whose onChanged ignores every value; one shared instance serves Unit.
 */
package app.quiz.chat

import androidx.lifecycle.Observer

class UnitChangeObserver<T>() : Object(), Observer<T> {
	@Override
	override fun onChanged(t: T) {
	}

	companion object {
		val instance: UnitChangeObserver<Unit> = UnitChangeObserver()
	}
}
