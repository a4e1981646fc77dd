/*
 * Dagger subcomponent that injects GlcFragment, adding no modules, and is created through the
 * nested builder.
 */
package app.di;

import app.exercise.GlcFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LessonSubcomponent extends AndroidInjector<GlcFragment> {
  @Subcomponent.Builder
  abstract class LessonSubcomponentBuilder extends AndroidInjector.Builder<GlcFragment> {
  }
}
