/*
 * Declares two injectors. The outer one injects MapsFragment using WeeklyViewModelModule, and the
 * nested one injects PaymentActivity using StreakViewModelModule. Each has its own Builder that
 * takes the target instance before building, so the two injectors work from separate module sets.
 */
package app.di;

import app.di.viewmodels.StreakViewModelModule;
import app.di.viewmodels.WeeklyViewModelModule;

import app.navigation.maps.MapsFragment;
import com.talveren.app.presentation.payment.PaymentActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = WeeklyViewModelModule.class)
public interface PaymentSubcomponent extends AndroidInjector<MapsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MapsFragment> {

    }

    /**
     * Subcomponent for Payment Activity
     * */
    @Subcomponent(modules = StreakViewModelModule.class)
    interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {
        /**
         * Factory Builder with declared types
         * */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PaymentActivity> {}
    }
}
