/*
 * Binds the app.community.post CommunityViewModel, not the viewmodel-package one, to ViewModel.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.community.post.CommunityViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class ExploreViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: CommunityViewModel): ViewModel
}
