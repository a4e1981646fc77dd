/*
 * Dagger subcomponent with no extra modules that injects RhythmFragment, created through the
 * nested builder.
 */
package app.di;

import app.rhythm.chat.RhythmFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ReviewSubcomponent extends AndroidInjector<RhythmFragment> {
  @Subcomponent.Builder
  abstract class ReviewSubcomponentBuilder extends AndroidInjector.Builder<RhythmFragment> {}
}
