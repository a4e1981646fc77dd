/*
 * Binds QuizResultViewModel to ViewModel, so injecting ViewModel here gives a QuizResultViewModel
 * instance.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.result.observers.QuizResultViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class DashboardViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: QuizResultViewModel): ViewModel
}
