/*
 * Builds an AwardsRepository from an OffersDataSource through DataModule.provideAwardsRepository.
 * get reads the stored provider on each call and passes its value to the static
 * provideAwardsRepository, which throws instead of returning null.
 */
package app.di;

import com.talveren.app.domain.AwardsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.repository.OffersDataSource;

import javax.inject.Provider;

public final class AwardsRepositoryFactory implements Factory {
    public final DataModule module;

    /**
     * Supplies the OffersDataSource handed to provideAwardsRepository on each get call.
     */
    public final Provider<OffersDataSource> analyticsProvider;

    /**
     * Create the factory from the module and its provider
     * */
    public AwardsRepositoryFactory(DataModule module, Provider<OffersDataSource> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Provide Awards Repository
     * */
    public static AwardsRepository provideAwardsRepository(DataModule module, OffersDataSource remoteSource) {
        // A null from the module raises an exception carrying this message.
        return Preconditions.checkNotNull(
                module.provideAwardsRepository(remoteSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Get Awards Repository instance
     * */
    @Override
    public Object get() {
        return provideAwardsRepository(module, analyticsProvider.get());
    }
}
