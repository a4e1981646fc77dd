/*
 * Binds app.quiz.chat SessionViewModel to ViewModel; a request for ViewModel receives this class.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.quiz.chat.SessionViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class AwardViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: SessionViewModel): ViewModel
}
