/*
 * Binds the app.lesson QuizViewModel to ViewModel; Dagger must be able to build it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.lesson.QuizViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class UnitViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: QuizViewModel): ViewModel
}
