package app.di;

import com.talveren.app.presentation.community.wall.UserWallActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.SplashViewModelModule;

/**
 * Subcomponent for User Wall Activity
 * */
@Subcomponent(modules = SplashViewModelModule.class)
public interface UserWallSubcomponent extends AndroidInjector<UserWallActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UserWallActivity> {}
}
