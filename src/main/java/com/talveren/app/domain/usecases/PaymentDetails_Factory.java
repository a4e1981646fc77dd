/*
 * Creates PaymentDetails objects by resolving a single PaymentRepository provider each time get()
 * runs, returning a new PaymentDetails per call. newPaymentDetails() builds one from a repository
 * the caller already has.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PaymentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentDetails_Factory implements Factory<PaymentDetails> {
  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public PaymentDetails_Factory(Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public PaymentDetails get() {
    return provideInstance(paymentRepositoryProvider);
  }

  public static PaymentDetails_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new PaymentDetails_Factory(paymentRepositoryProvider);
  }

  public static PaymentDetails newPaymentDetails(PaymentRepository paymentRepository) {
    return new PaymentDetails(paymentRepository);
  }

  public static PaymentDetails provideInstance(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    // A null provider stored at construction fails here with a NullPointerException.
    return new PaymentDetails(paymentRepositoryProvider.get());
  }
}
