/*
 * Binds MyCoursesViewModel to ViewModel, so Dagger injects it wherever this component supplies
 * ViewModel.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.mycourse.MyCoursesViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class WalletViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: MyCoursesViewModel): ViewModel
}
