package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.community.viewmodel.CommunityViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class PreferenceViewModelModule {

    /**
     * Serves the app.community.viewmodel CommunityViewModel, the one SinglePostActivity injects, as ViewModel.
     */
    @Binds
    abstract fun bindViewModel(viewModel: CommunityViewModel): ViewModel
}
