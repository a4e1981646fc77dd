/*
 * Supplies UpdateUserProfile objects to Dagger's object graph from the two stored providers. Each
 * call to get() reads both providers, preference repository first, and passes the results to a new
 * UpdateUserProfile. Static helpers let callers build either the factory or the use case without
 * holding an instance.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUserProfile_Factory implements Factory<UpdateUserProfile> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public UpdateUserProfile_Factory(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        this.preferenceRepositoryProvider = provider;
        this.userRepositoryProvider = provider2;
    }

    public static UpdateUserProfile_Factory create(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        return new UpdateUserProfile_Factory(provider, provider2);
    }

    /**
     * Skips the providers entirely, so the caller must pass repositories that are already built,
     * in the constructor's order.
     */
    public static UpdateUserProfile newUpdateUserProfile(PreferenceRepository preferenceRepository, UserRepository userRepository) {
        return new UpdateUserProfile(preferenceRepository, userRepository);
    }

    public static UpdateUserProfile provideInstance(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        return new UpdateUserProfile(provider.get(), provider2.get());
    }

    @Override
    public UpdateUserProfile get() {
        // Nothing is cached here, so two calls yield two distinct UpdateUserProfile objects.
        return provideInstance(this.preferenceRepositoryProvider, this.userRepositoryProvider);
    }
}
