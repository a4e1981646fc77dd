/*
 * Binds CourseListViewModel to ViewModel; Dagger builds it wherever this component must supply
 * ViewModel.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.course.adapter.CourseListViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class LessonViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: CourseListViewModel): ViewModel
}
