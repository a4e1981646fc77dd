package app.di;

import com.talveren.app.presentation.dailyreward.DailyRewardActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.MessageViewModelModule;

/**
 * Subcomponent for Daily Reward Activity
 * */
@Subcomponent(modules = MessageViewModelModule.class)
public interface DailyRewardSubcomponent extends AndroidInjector<DailyRewardActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DailyRewardActivity> {}
}
