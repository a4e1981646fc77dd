/*
 * Dagger subcomponent with no extra modules that injects FibFragment; Dagger builds it via the
 * nested Builder.
 */
package app.di;

import app.exercise.FibFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ExplanationSubcomponent extends AndroidInjector<FibFragment> {
    @Subcomponent.Builder
    abstract class ExplanationSubcomponentBuilder extends AndroidInjector.Builder<FibFragment> {}
}
