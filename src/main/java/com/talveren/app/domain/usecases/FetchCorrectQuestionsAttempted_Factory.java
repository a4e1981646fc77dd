/*
 * Supplies FetchCorrectQuestionsAttempted objects from user repository and preference repository
 * providers. get() forwards both stored providers to provideInstance, which resolves them and
 * calls the constructor with the user repository first and the preference repository second.
 * create wraps the constructor, and newFetchCorrectQuestionsAttempted builds from repositories
 * already in hand.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchCorrectQuestionsAttempted_Factory implements Factory<FetchCorrectQuestionsAttempted> {
    /**
     * Held as a provider so the repository is fetched per get() call, not fixed when the factory
     * is created.
     */
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public FetchCorrectQuestionsAttempted_Factory(final Provider<UserRepository> userRepositoryProvider,
            final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public FetchCorrectQuestionsAttempted get() {
        return provideInstance( userRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchCorrectQuestionsAttempted_Factory create(final Provider<UserRepository> userRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new FetchCorrectQuestionsAttempted_Factory( userRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchCorrectQuestionsAttempted newFetchCorrectQuestionsAttempted(final UserRepository userRepository, final PreferenceRepository preferenceRepository) {
        return new FetchCorrectQuestionsAttempted( userRepository, preferenceRepository);
    }

    public static FetchCorrectQuestionsAttempted provideInstance(final Provider<UserRepository> userRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        // Both providers are asked again on each call and a new object is returned every time; if
        // a provider is null, NullPointerException is thrown here.
        return new FetchCorrectQuestionsAttempted( userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }
}
