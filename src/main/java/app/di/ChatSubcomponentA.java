/*
 * Declares an injector for ConversationLearnDialog with no extra modules; its Builder takes the
 * dialog instance and then builds the injector.
 */
package app.di;

import app.conversation.learn.ConversationLearnDialog;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ChatSubcomponentA extends AndroidInjector<ConversationLearnDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConversationLearnDialog> {
    }
}
