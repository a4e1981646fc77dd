/*
 * Supplies Logout objects to Dagger from a single PreferenceRepository provider, which is resolved
 * through provideInstance on each get(). newLogout takes the repository directly.
 */
package com.talveren.app.domain.usecases.user;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class Logout_Factory implements Factory<Logout> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public Logout_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public Logout get() {
        return provideInstance(preferenceRepositoryProvider);
    }

    public static Logout_Factory create(Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new Logout_Factory(preferenceRepositoryProvider);
    }

    public static Logout provideInstance(Provider<PreferenceRepository> preferenceRepositoryProvider) {
        // Asks the provider for the repository on every call, so each Logout gets whatever
        // instance the provider hands out at that moment.
        return new Logout(preferenceRepositoryProvider.get());
    }

    public static Logout newLogout(PreferenceRepository preferenceRepository) {
        return new Logout(preferenceRepository);
    }
}
