/*
 * Binds LanguageViewModel from the onboarding package to ViewModel for injection through this
 * component.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.ui.onboarding.language.LanguageViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class CourseViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: LanguageViewModel): ViewModel
}
