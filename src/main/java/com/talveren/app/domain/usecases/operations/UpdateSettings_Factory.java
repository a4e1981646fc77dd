/*
 * Constructs UpdateSettings use cases for the dependency graph from a PreferenceRepository
 * provider stored at construction. Each get() forwards to provideInstance, which reads the
 * provider and builds a new UpdateSettings, so successive calls never return the same object.
 */
package com.talveren.app.domain.usecases.operations;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateSettings_Factory implements Factory<UpdateSettings> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public UpdateSettings_Factory(Provider<PreferenceRepository> provider) {
        this.preferenceRepositoryProvider = provider;
    }

    public static UpdateSettings_Factory create(Provider<PreferenceRepository> provider) {
        return new UpdateSettings_Factory(provider);
    }

    /**
     * Bypasses the provider for callers that already hold a repository.
     */
    public static UpdateSettings newUpdateSettings(PreferenceRepository preferenceRepository) {
        return new UpdateSettings(preferenceRepository);
    }

    public static UpdateSettings provideInstance(Provider<PreferenceRepository> provider) {
        return new UpdateSettings(provider.get());
    }

    @Override
    public UpdateSettings get() {
        return provideInstance(this.preferenceRepositoryProvider);
    }
}
