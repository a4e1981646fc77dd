/*
 * Declares an injector for SpeakFragment with no extra modules; its Builder takes the fragment and
 * then builds the injector.
 */
package app.di;

import app.exercise.SpeakFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ProfileSubcomponent2 extends AndroidInjector<SpeakFragment> {
 @Subcomponent.Builder
 abstract class Builder extends AndroidInjector.Builder<SpeakFragment> {
 }
}
