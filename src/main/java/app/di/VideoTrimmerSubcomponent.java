package app.di;

import com.talveren.app.presentation.community.trimmer.VideoTrimmerActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent for video trimmer activity
 * */
@Subcomponent
public interface VideoTrimmerSubcomponent extends AndroidInjector<VideoTrimmerActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VideoTrimmerActivity> {}
}
