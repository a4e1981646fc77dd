/*
 * Provides GetSettings instances, each wrapping the PreferenceRepository that the held provider
 * yields at the moment get() is called. The static create() and newGetSettings() mirror the two
 * ways in: from a provider, or from a repository already in hand.
 */
package com.talveren.app.domain.usecases.operations;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetSettings_Factory implements Factory<GetSettings> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public GetSettings_Factory(Provider<PreferenceRepository> provider) {
        this.preferenceRepositoryProvider = provider;
    }

    public static GetSettings_Factory create(Provider<PreferenceRepository> provider) {
        return new GetSettings_Factory(provider);
    }

    public static GetSettings newGetSettings(PreferenceRepository preferenceRepository) {
        return new GetSettings(preferenceRepository);
    }

    public static GetSettings provideInstance(Provider<PreferenceRepository> provider) {
        return new GetSettings(provider.get());
    }

    /**
     * Delegates so that instance and static callers build GetSettings the same way.
     */
    @Override
    public GetSettings get() {
        return provideInstance(this.preferenceRepositoryProvider);
    }
}
