package app.di;

import app.exercise.SeqFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSubcomponent extends AndroidInjector<SeqFragment> {
  @Subcomponent.Builder
  abstract class ProfileSubcomponentBuilder extends AndroidInjector.Builder<SeqFragment> {
  }
}
