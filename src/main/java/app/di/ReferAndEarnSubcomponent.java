/*
 * Dagger subcomponent that injects ReferAndEarnActivity and adds the BadgeViewModelModule bindings
 * to its graph; Dagger creates it through the nested builder.
 */
package app.di;

import app.di.viewmodels.BadgeViewModelModule;

import com.talveren.app.presentation.refer.ReferAndEarnActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = BadgeViewModelModule.class)
public interface ReferAndEarnSubcomponent extends AndroidInjector<ReferAndEarnActivity> {
    @Subcomponent.Builder
    abstract class ReferAndEarnSubcomponentBuilder extends AndroidInjector.Builder<ReferAndEarnActivity> {}
}
