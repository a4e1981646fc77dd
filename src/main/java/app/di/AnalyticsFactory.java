/*
 * Supplies an OffersDataSource by calling DataModule.provideAwardsRemoteSource with an Api and an
 * EntityMapper. The constructor stores the module and two providers. Each get call pulls a value
 * from both providers and hands them to the static provideAnalytics, which throws rather than
 * return null.
 */
package app.di;

import com.talveren.app.data.remote.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.repository.OffersDataSource;
import app.data.mapper.EntityMapper;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory {
    public final DataModule module;

    public final Provider<Api> apiProvider;

    /**
     * Supplies the EntityMapper passed to provideAwardsRemoteSource as its second argument.
     */
    public final Provider<EntityMapper> analyticsProviderSource;

    /**
     * Create the factory from the module and its providers
     * */
    public AnalyticsFactory(
            DataModule module,
            Provider<Api> apiProvider,
            Provider<EntityMapper> analyticsProvider
    ) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.analyticsProviderSource = analyticsProvider;
    }

    /**
     * Provide offers data source
     * */
    public static OffersDataSource provideAnalytics(DataModule module, Api api, EntityMapper service) {
        // If the module returns null, checkNotNull throws with this message, so callers never
        // receive null.
        return Preconditions.checkNotNull(
                module.provideAwardsRemoteSource(api, service),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Get offers data source instance
     * */
    @Override
    public Object get() {
        // Both providers are read again on every call; whether the objects are new depends on
        // those providers.
        return
                provideAnalytics(
                        module,
                        apiProvider.get(),
                        analyticsProviderSource.get()
                );
    }
}
