/*
 * Gives the dependency graph GetEmbeddingInfo objects built around an OperationsManager obtained
 * from the stored provider. get() routes through the static provideInstance, so each request
 * constructs a new use case.
 */
package com.talveren.app.domain.usecases.operations;

import com.talveren.app.domain.OperationsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetEmbeddingInfo_Factory implements Factory<GetEmbeddingInfo> {
    public final Provider<OperationsManager> operationsManagerProvider;

    public GetEmbeddingInfo_Factory(Provider<OperationsManager> provider) {
        this.operationsManagerProvider = provider;
    }

    public static GetEmbeddingInfo_Factory create(Provider<OperationsManager> provider) {
        return new GetEmbeddingInfo_Factory(provider);
    }

    /**
     * For callers that already own an OperationsManager; the provider field is not involved.
     */
    public static GetEmbeddingInfo newGetEmbeddingInfo(OperationsManager operationsManager) {
        return new GetEmbeddingInfo(operationsManager);
    }

    public static GetEmbeddingInfo provideInstance(Provider<OperationsManager> provider) {
        return new GetEmbeddingInfo(provider.get());
    }

    @Override
    public GetEmbeddingInfo get() {
        return provideInstance(this.operationsManagerProvider);
    }
}
