/*
 * Builds UpdateUserToken use cases on demand from a preference repository provider and a user
 * repository provider, both fixed at construction. Each get() call forwards to provideInstance,
 * which reads both providers and constructs a fresh UpdateUserToken, so nothing is cached at this
 * level.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUserToken_Factory implements Factory<UpdateUserToken> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public UpdateUserToken_Factory(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        this.preferenceRepositoryProvider = provider;
        this.userRepositoryProvider = provider2;
    }

    public static UpdateUserToken_Factory create(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        return new UpdateUserToken_Factory(provider, provider2);
    }

    public static UpdateUserToken newUpdateUserToken(PreferenceRepository preferenceRepository, UserRepository userRepository) {
        return new UpdateUserToken(preferenceRepository, userRepository);
    }

    /**
     * Java evaluates arguments left to right, so the preference provider is queried before the
     * user provider.
     */
    public static UpdateUserToken provideInstance(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        return new UpdateUserToken(provider.get(), provider2.get());
    }

    @Override
    public UpdateUserToken get() {
        return provideInstance(this.preferenceRepositoryProvider, this.userRepositoryProvider);
    }
}
