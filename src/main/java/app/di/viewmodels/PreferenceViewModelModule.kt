package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.community.viewmodel.CommunityViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class PreferenceViewModelModule {

    /**
     * Serves the app.feed CommunityViewModel, not the app.community one, as ViewModel.
     */
    @Binds
    abstract fun bindViewModel(viewModel: CommunityViewModel): ViewModel
}
