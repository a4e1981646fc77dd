/*
 * Declares an injector for ChatActivity that draws on AwardViewModelModule; its Builder takes the
 * activity instance and then builds the injector.
 */
package app.di;

import app.di.viewmodels.AwardViewModelModule;

import com.talveren.app.presentation.chat.ChatActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = AwardViewModelModule.class)
public interface ChatSubcomponent extends AndroidInjector<ChatActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatActivity> {
    }
}
