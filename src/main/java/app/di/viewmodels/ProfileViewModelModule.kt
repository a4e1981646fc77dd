package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.dictionary.DictionaryViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class ProfileViewModelModule {

    /**
     * Serves the app.dictionary DictionaryViewModel, the one DictionarySearchActivity injects, as ViewModel.
     */
    @Binds
    abstract fun bindViewModel(viewModel: DictionaryViewModel): ViewModel
}
