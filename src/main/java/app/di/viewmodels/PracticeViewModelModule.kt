/*
 * Binds the app.dictionary DictionaryViewModel to ViewModel for injection through whichever
 * component includes this.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.dictionary.DictionaryViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class PracticeViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: DictionaryViewModel): ViewModel
}
