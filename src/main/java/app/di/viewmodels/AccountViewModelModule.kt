/*
 * Binds CancelSessionViewModel to ViewModel, so a request for ViewModel in this component yields
 * it.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import sessions.cancel.CancelSessionViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class AccountViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: CancelSessionViewModel): ViewModel
}
