/*
 * Provides UpdateRewardedField use cases built from PreferenceRepository, PaymentRepository and
 * UserRepository providers. Only the providers are kept. get() calls provideInstance, which
 * obtains one instance from each provider per call and passes them to a freshly constructed
 * UpdateRewardedField.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateRewardedField_Factory implements Factory<UpdateRewardedField> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only assigns the three fields; no provider is invoked, so building the factory does not depend
   * on any dependency being available.
   */
  public UpdateRewardedField_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateRewardedField get() {
    return provideInstance(preferenceRepositoryProvider, paymentRepositoryProvider, userRepositoryProvider);
  }

  public static UpdateRewardedField_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateRewardedField_Factory(preferenceRepositoryProvider, paymentRepositoryProvider, userRepositoryProvider);
  }

  public static UpdateRewardedField provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // The preference provider is asked first, the payment provider second and the user provider
    // last. An exception in any of them aborts construction and reaches the get() caller.
    return new UpdateRewardedField(preferenceRepositoryProvider.get(), paymentRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Constructs the use case directly from three repositories the caller already has.
   */
  public static UpdateRewardedField newUpdateRewardedField(
      PreferenceRepository preferenceRepository, PaymentRepository paymentRepository,
      UserRepository userRepository) {
    return new UpdateRewardedField(preferenceRepository, paymentRepository, userRepository);
  }
}
