/*
 * Supplies FetchRedeemOperatorData objects from a transaction repository provider. get() forwards
 * the stored provider to provideInstance, which resolves it and passes the repository to the
 * constructor. newFetchRedeemOperatorData accepts a repository that is already resolved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.TransactionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchRedeemOperatorData_Factory implements Factory<FetchRedeemOperatorData> {
    public final Provider<TransactionRepository> transactionRepositoryProvider;

    public FetchRedeemOperatorData_Factory(final Provider<TransactionRepository> transactionRepositoryProvider) {
        this.transactionRepositoryProvider = transactionRepositoryProvider;
    }

    @Override
    public FetchRedeemOperatorData get() {
        return provideInstance( transactionRepositoryProvider);
    }

    public static FetchRedeemOperatorData_Factory create(final Provider<TransactionRepository> transactionRepositoryProvider) {
        return new FetchRedeemOperatorData_Factory( transactionRepositoryProvider);
    }

    public static FetchRedeemOperatorData newFetchRedeemOperatorData(final TransactionRepository transactionRepository) {
        return new FetchRedeemOperatorData( transactionRepository);
    }

    public static FetchRedeemOperatorData provideInstance(final Provider<TransactionRepository> transactionRepositoryProvider) {
        // A fresh FetchRedeemOperatorData is built on every call, and the provider is asked each
        // time; a null provider throws NullPointerException here.
        return new FetchRedeemOperatorData( transactionRepositoryProvider.get());
    }
}
