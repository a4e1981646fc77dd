/*
 * Binds CoursePurchaseViewModel to ViewModel, so Dagger supplies it wherever ViewModel is injected
 * here.
 */
package app.di.viewmodels

import androidx.lifecycle.ViewModel
import app.courses.purchase.CoursePurchaseViewModel

import dagger.Binds
import dagger.Module

@Module
abstract class RankingViewModelModule {

    @Binds
    abstract fun bindViewModel(viewModel: CoursePurchaseViewModel): ViewModel
}
