/*
 * Supplies FetchTransactionDetails objects from a transaction repository provider and a preference
 * repository provider. get() forwards both stored providers to provideInstance, which resolves
 * them and calls the constructor with the transaction repository first and the preference
 * repository second. newFetchTransactionDetails performs the same construction from repositories
 * the caller already holds.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.TransactionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchTransactionDetails_Factory implements Factory<FetchTransactionDetails> {
    /**
     * Stored, not resolved, so each get() fetches the repository anew.
     */
    public final Provider<TransactionRepository> transactionRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public FetchTransactionDetails_Factory(final Provider<TransactionRepository> transactionRepositoryProvider,
            final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.transactionRepositoryProvider = transactionRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public FetchTransactionDetails get() {
        return provideInstance( transactionRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchTransactionDetails_Factory create(final Provider<TransactionRepository> transactionRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new FetchTransactionDetails_Factory( transactionRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchTransactionDetails newFetchTransactionDetails(final TransactionRepository transactionRepository, final PreferenceRepository preferenceRepository) {
        return new FetchTransactionDetails( transactionRepository, preferenceRepository);
    }

    public static FetchTransactionDetails provideInstance(final Provider<TransactionRepository> transactionRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        // Each call produces a separate FetchTransactionDetails, and both providers are asked
        // again in order, transaction first, then preference.
        return new FetchTransactionDetails( transactionRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }
}
