package app.di;

import com.talveren.app.presentation.payment.PaymentActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.StreakViewModelModule;

/**
 * Subcomponent for Payment Activity
 * */
@Subcomponent(modules = StreakViewModelModule.class)
public interface PaymentSubcomponent extends AndroidInjector<PaymentActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaymentActivity> {}
}
