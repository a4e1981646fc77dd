package app.di;

import com.talveren.app.presentation.community.PreviewActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent for Preview Activity
 * */
@Subcomponent
public interface PreviewSubcomponent extends AndroidInjector<PreviewActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PreviewActivity> {}
}
