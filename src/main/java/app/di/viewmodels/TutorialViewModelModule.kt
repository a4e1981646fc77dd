/*
 * Binds the app.news NewsViewModel to ViewModel for injection through this component.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.news.NewsViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class TutorialViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: NewsViewModel): ViewModel
}
