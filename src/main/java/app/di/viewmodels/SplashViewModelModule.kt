package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.wall.SplashViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class SplashViewModelModule {

    /**
     * Serves the app.wall SplashViewModel; the app.dashboard class is bound separately.
     */
    @Binds
    abstract fun bindViewModel(viewModel: SplashViewModel): ViewModel
}
