/*
 * Declares an injector for McqFragment with no extra modules; its Builder takes the fragment
 * instance and then builds the injector.
 */
package app.di;

import app.exercise.McqFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ExamSubcomponent extends AndroidInjector<McqFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<McqFragment> {
    }
}
