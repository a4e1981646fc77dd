package app.di;

import com.talveren.app.presentation.paymentcourse.PaidCourseActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.RankingViewModelModule;

/**
 * Subcomponent for Paymentcourse Activity
 * */
@Subcomponent(modules = RankingViewModelModule.class)
public interface PaidCourseSubcomponent extends AndroidInjector<PaidCourseActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PaidCourseActivity> {}
}
