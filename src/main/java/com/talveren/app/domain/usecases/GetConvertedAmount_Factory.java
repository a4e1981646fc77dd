/*
 * Creates a new GetConvertedAmount from a PaymentRepository provider each time get is called,
 * resolving the provider inside provideInstance rather than at construction.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PaymentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetConvertedAmount_Factory implements Factory<GetConvertedAmount> {
  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public GetConvertedAmount_Factory(Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public GetConvertedAmount get() {
    return provideInstance(paymentRepositoryProvider);
  }

  public static GetConvertedAmount_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    // Wraps the provider without resolving it, so building the factory never touches the payment
    // repository.
    return new GetConvertedAmount_Factory(paymentRepositoryProvider);
  }

  /**
   * Skips the provider for callers that already hold a PaymentRepository.
   */
  public static GetConvertedAmount newGetConvertedAmount(PaymentRepository paymentRepository) {
    return new GetConvertedAmount(paymentRepository);
  }

  public static GetConvertedAmount provideInstance(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new GetConvertedAmount(paymentRepositoryProvider.get());
  }
}
