/*
 * Binds the app.course.maps ExploreViewModel to ViewModel for this component's ViewModel requests.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.course.maps.ExploreViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class QuizViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: ExploreViewModel): ViewModel
}
