/*
 * Makes GetRemoteConfigIntValue use cases backed by a PreferenceRepository. The provider passed to
 * create() or the constructor is kept and read on every get(), which hands the resulting
 * repository to a freshly constructed GetRemoteConfigIntValue. newGetRemoteConfigIntValue does the
 * same construction from a repository the caller supplies.
 */
package com.talveren.app.domain.usecases.operations;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetRemoteConfigIntValue_Factory implements Factory<GetRemoteConfigIntValue> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public GetRemoteConfigIntValue_Factory(Provider<PreferenceRepository> provider) {
        this.preferenceRepositoryProvider = provider;
    }

    public static GetRemoteConfigIntValue_Factory create(Provider<PreferenceRepository> provider) {
        return new GetRemoteConfigIntValue_Factory(provider);
    }

    public static GetRemoteConfigIntValue newGetRemoteConfigIntValue(PreferenceRepository preferenceRepository) {
        return new GetRemoteConfigIntValue(preferenceRepository);
    }

    public static GetRemoteConfigIntValue provideInstance(Provider<PreferenceRepository> provider) {
        // The provider is resolved once per call, immediately before construction.
        return new GetRemoteConfigIntValue(provider.get());
    }

    @Override
    public GetRemoteConfigIntValue get() {
        return provideInstance(this.preferenceRepositoryProvider);
    }
}
