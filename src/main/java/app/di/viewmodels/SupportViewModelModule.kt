/*
 * Binds LaughViewModel to ViewModel; Dagger supplies it wherever this component provides
 * ViewModel.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.news.LaughViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class SupportViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: LaughViewModel): ViewModel
}
