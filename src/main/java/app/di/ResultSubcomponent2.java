/*
 * Declares an injector for TrueFalseFragment with no extra modules; its Builder takes the fragment
 * instance and then builds the injector.
 */
package app.di;

import app.exercise.TrueFalseFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ResultSubcomponent2 extends AndroidInjector<TrueFalseFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TrueFalseFragment> {

    }
}
