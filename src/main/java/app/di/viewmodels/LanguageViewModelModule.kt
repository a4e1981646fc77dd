/*
 * Binds the app.presentation.profile ProfileViewModel to ViewModel for injection through this
 * component.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.presentation.profile.ProfileViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class LanguageViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: ProfileViewModel): ViewModel
}
