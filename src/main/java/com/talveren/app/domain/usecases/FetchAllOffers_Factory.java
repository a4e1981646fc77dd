/*
 * Supplies FetchAllOffers objects built from a preference repository and an awards repository.
 * get() passes the two stored providers to provideInstance, which resolves both and calls the
 * constructor with the preference repository first and the awards repository second. create wires
 * the same thing from providers, and newFetchAllOffers wires it from ready repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchAllOffers_Factory implements Factory<FetchAllOffers> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<AwardsRepository> awardsRepositoryProvider;

    public FetchAllOffers_Factory(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
        this.awardsRepositoryProvider = awardsRepositoryProvider;
    }

    @Override
    public FetchAllOffers get() {
        return provideInstance( preferenceRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchAllOffers_Factory create(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        return new FetchAllOffers_Factory( preferenceRepositoryProvider, awardsRepositoryProvider);
    }

    public static FetchAllOffers newFetchAllOffers(final PreferenceRepository preferenceRepository, final AwardsRepository awardsRepository) {
        return new FetchAllOffers( preferenceRepository, awardsRepository);
    }

    public static FetchAllOffers provideInstance(final Provider<PreferenceRepository> preferenceRepositoryProvider, final Provider<AwardsRepository> awardsRepositoryProvider) {
        // Each get() call ends here, so every caller receives a separate FetchAllOffers, while the
        // repositories inside are whatever the providers hand back on that call.
        return new FetchAllOffers( preferenceRepositoryProvider.get(), awardsRepositoryProvider.get());
    }
}
