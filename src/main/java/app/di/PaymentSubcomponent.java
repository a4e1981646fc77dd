package app.di;

import app.di.viewmodels.WeeklyViewModelModule;

import app.navigation.maps.MapsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector for MapsFragment. WeeklyViewModelModule bindings apply only within this subcomponent.
 */
@Subcomponent(modules = WeeklyViewModelModule.class)
public interface PaymentSubcomponent extends AndroidInjector<MapsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MapsFragment> {

    }
}
