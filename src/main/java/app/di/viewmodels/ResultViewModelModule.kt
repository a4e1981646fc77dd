/*
 * Binds TransactionViewModel to ViewModel; a ViewModel request in this component resolves to that
 * class.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.transaction.wallet.TransactionViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class ResultViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: TransactionViewModel): ViewModel
}
