/*
 * Builds the transaction-reverify use case from one PaymentRepository provider, the same single
 * dependency that PaymentDetails_Factory uses. The provider is resolved on each get(), which
 * yields a new use-case object per call. The static new method takes a resolved repository
 * instead.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PaymentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaytmTransactionReverify_Factory implements Factory<PaytmTransactionReverify> {
  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public PaytmTransactionReverify_Factory(Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public PaytmTransactionReverify get() {
    return provideInstance(paymentRepositoryProvider);
  }

  public static PaytmTransactionReverify_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new PaytmTransactionReverify_Factory(paymentRepositoryProvider);
  }

  public static PaytmTransactionReverify newPaytmTransactionReverify(
      PaymentRepository paymentRepository) {
    return new PaytmTransactionReverify(paymentRepository);
  }

  public static PaytmTransactionReverify provideInstance(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    // The provider is queried only here, never in the constructor, so a null or failing provider
    // shows up on the first request.
    return new PaytmTransactionReverify(paymentRepositoryProvider.get());
  }
}
