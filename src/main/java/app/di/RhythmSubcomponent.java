/*
 * Dagger subcomponent that injects RhythmActivity, adding DownloadViewModelModule, the same module
 * QuizSubcomponent declares; created via the nested builder.
 */
package app.di;

import app.di.viewmodels.DownloadViewModelModule;

import com.talveren.app.presentation.rhythm.RhythmActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = DownloadViewModelModule.class)
public interface RhythmSubcomponent extends AndroidInjector<RhythmActivity> {
    @Subcomponent.Builder
    abstract class RhythmSubcomponentBuilder extends AndroidInjector.Builder<RhythmActivity> {}
}
