/*
 * Binds PracticeViewModel to ViewModel; Dagger supplies it wherever the component is asked for
 * ViewModel.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.practice.callbacks.PracticeViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class CertificateViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: PracticeViewModel): ViewModel
}
