/*
 * Binds the app.login.state VideoViewModel to ViewModel for this component's injections.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.login.state.VideoViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class VideoViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: VideoViewModel): ViewModel
}
