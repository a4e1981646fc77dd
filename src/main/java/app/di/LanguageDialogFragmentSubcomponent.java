/*
 * Declares a Dagger subcomponent that injects LanguageDialogFragment through AndroidInjector,
 * adding CourseViewModelModule bindings; its nested Builder extends AndroidInjector.Builder to
 * create it.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.CourseViewModelModule;
import app.ui.onboarding.language.LanguageDialogFragment;

@Subcomponent(modules = CourseViewModelModule.class)
public interface LanguageDialogFragmentSubcomponent extends AndroidInjector<LanguageDialogFragment> {
    /**
     * Factory class for Language Dialog Fragment
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LanguageDialogFragment> { }
}
