/*
 * Declares an injector for the quiz ChatFragment that uses AwardViewModelModule; its Builder takes
 * the fragment instance and then builds the injector.
 */
package app.di;

import app.di.viewmodels.AwardViewModelModule;

import app.quiz.chat.ChatFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = AwardViewModelModule.class)
public interface ProgressViewSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatFragment> {

    }
}
