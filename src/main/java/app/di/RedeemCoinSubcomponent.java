package app.di;

import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.AnswerViewModelModule;

/**
 * Subcomponent for Redeem coins payment Activity
 * */
@Subcomponent(modules = AnswerViewModelModule.class)
public interface RedeemCoinSubcomponent extends AndroidInjector<RedeemCoinPaymentActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RedeemCoinPaymentActivity> {}
}
