/*
 * Declares an injector for MyCoursesActivity that uses WalletViewModelModule; its Builder takes
 * the activity instance and then builds that injector.
 */
package app.di;

import app.di.viewmodels.WalletViewModelModule;

import com.talveren.app.presentation.mycourse.MyCoursesActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = WalletViewModelModule.class)
public interface MyCoursesSubcomponent extends AndroidInjector<MyCoursesActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyCoursesActivity> {
    }
}
