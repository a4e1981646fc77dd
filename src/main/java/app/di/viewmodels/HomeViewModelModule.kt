/*
 * Binds the app.settings.maps HomeViewModel to ViewModel, as distinct from other HomeViewModel
 * classes.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.settings.maps.HomeViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class HomeViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: HomeViewModel): ViewModel
}
