/*
 * Dagger subcomponent, declaring no modules of its own, that injects LessonMediaFragment through
 * the builder below.
 */
package app.di;

import app.exercise.LessonMediaFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeSubcomponent extends AndroidInjector<LessonMediaFragment> {
  @Subcomponent.Builder
  abstract class HomeSubcomponentBuilder extends AndroidInjector.Builder<LessonMediaFragment> {
  }
}
