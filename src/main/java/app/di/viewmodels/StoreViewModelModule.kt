/*
 * Binds the app.presentation.home HomeViewModel to ViewModel, apart from the other HomeViewModel
 * classes.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.presentation.home.HomeViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class StoreViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: HomeViewModel): ViewModel
}
