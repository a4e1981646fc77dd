/*
 * Binds UserWallViewModel, imported under the alias SplashViewModel, to ViewModel; the alias
 * renames it only within this file.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.presentation.community.wall.UserWallViewModel as SplashViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class SplashViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: SplashViewModel): ViewModel
}
