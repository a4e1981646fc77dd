/*
 * Binds the taltelix AnswerViewModel to ViewModel; Dagger must be able to construct it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.taltelix.ui.AnswerViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class AnswerViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: AnswerViewModel): ViewModel
}
