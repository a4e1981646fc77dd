/*
 * Declares an injector for DialogueFragment with no extra modules; its Builder takes the fragment
 * instance and then builds the injector.
 */
package app.di;

import app.exercise.DialogueFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AnswerSubcomponent extends AndroidInjector<DialogueFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DialogueFragment> {

    }
}
