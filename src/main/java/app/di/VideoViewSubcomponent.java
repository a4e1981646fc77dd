package app.di;

import com.talveren.app.presentation.community.VideoViewActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent for video view activity
 * */
@Subcomponent
public interface VideoViewSubcomponent extends AndroidInjector<VideoViewActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoViewActivity> {}
}
