/*
 * Declares an injector for MtfFragment with no extra modules; its Builder takes the fragment and
 * then builds the injector.
 */
package app.di;

import app.exercise.MtfFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface QuizSubcomponent2 extends AndroidInjector<MtfFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MtfFragment> {

    }
}
