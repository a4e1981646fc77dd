/*
 * Binds the app.navigation.maps WeeklyViewModel to ViewModel for injection through including
 * components.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.navigation.maps.WeeklyViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class WeeklyViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: WeeklyViewModel): ViewModel
}
