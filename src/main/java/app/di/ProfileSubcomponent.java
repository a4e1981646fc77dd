/*
 * Declares two Dagger subcomponents: the outer one injects SeqFragment with no extra modules,
 * while the nested one injects ProfileActivity and adds the LanguageViewModelModule bindings.
 */
package app.di;

import app.di.viewmodels.LanguageViewModelModule;
import app.exercise.SeqFragment;
import com.talveren.app.presentation.profile.ProfileActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSubcomponent extends AndroidInjector<SeqFragment> {
  /**
   * Dagger uses this builder to create the outer subcomponent for a SeqFragment instance.
   */
  @Subcomponent.Builder
  abstract class ProfileSubcomponentBuilder extends AndroidInjector.Builder<SeqFragment> {
  }

  /**
   * Subcomponent for Profile Activity
   * */
  @Subcomponent(modules = LanguageViewModelModule.class)
  interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {}
  }
}
