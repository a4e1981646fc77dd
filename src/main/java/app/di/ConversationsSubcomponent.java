package app.di;

import com.talveren.app.presentation.conversations.ConversationsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.viewmodels.FeedViewModelModule;

/**
 * Subcomponent for Conversations Activity
 * */
@Subcomponent(modules = FeedViewModelModule.class)
public interface ConversationsSubcomponent extends AndroidInjector<ConversationsActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConversationsActivity> {}
}
