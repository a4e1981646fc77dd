/*
 * Produces a PaymentRepository by passing a PaymentRepository2 from the stored provider to
 * DataModule.providePaymentRepository. get fetches that dependency on every call and delegates to
 * the static providePaymentRepository, which can also be called without a factory instance.
 */
package app.di;

import com.talveren.app.domain.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.repository.PaymentRepository2;

import javax.inject.Provider;

public final class PaymentRepositoryFactory implements Factory {
    public final DataModule module;

    /**
     * Source of the PaymentRepository2 that the module receives as its remote source.
     */
    public final Provider<PaymentRepository2> paymentServiceProvider;

    /**
     * Create the factory from the module and its provider
     * */
    public PaymentRepositoryFactory(
            DataModule module,
            Provider<PaymentRepository2> paymentServiceProvider
    ) {
        this.module = module;
        this.paymentServiceProvider = paymentServiceProvider;
    }

    /**
     * Provide PaymentRepository
     * */
    public static PaymentRepository providePaymentRepository(DataModule module, PaymentRepository2 remoteSource) {
        // Throws with this message if the module returns null, so get never yields null.
        return Preconditions.checkNotNull(
                module.providePaymentRepository(remoteSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Get PaymentRepository instance
     * */
    @Override
    public Object get() {
        return
                providePaymentRepository(
                        module,
                        paymentServiceProvider.get()
                );
    }
}
