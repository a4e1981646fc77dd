package app.di;

import com.talveren.app.presentation.transaction.WalletActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.ResultViewModelModule;

/**
 * Subcomponent for Wallet Activity
 * */
@Subcomponent(modules = ResultViewModelModule.class)
public interface WalletSubcomponent extends AndroidInjector<WalletActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WalletActivity> {}
}
