/*
 * Binds QuizSessionViewModel to ViewModel, so Dagger supplies it when this component must provide
 * ViewModel.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.quiz.session.QuizSessionViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class SearchViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: QuizSessionViewModel): ViewModel
}
