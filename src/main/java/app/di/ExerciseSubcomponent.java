/*
 * Declares an injector for LearnCardFragment with no extra modules; its Builder takes the fragment
 * instance and then builds the injector.
 */
package app.di;

import app.exercise.LearnCardFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ExerciseSubcomponent extends AndroidInjector<LearnCardFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LearnCardFragment> {
    }
}
