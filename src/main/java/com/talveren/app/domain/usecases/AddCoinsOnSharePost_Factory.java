/*
 * Builds AddCoinsOnSharePost use cases from three providers, for preferences, users and payments.
 * The constructor or create only stores the providers, so nothing is fetched until get() runs.
 * get() hands the stored providers to provideInstance, which calls get() on each in turn and
 * passes the results to the use case constructor. newAddCoinsOnSharePost is the route for callers
 * that already have concrete repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AddCoinsOnSharePost_Factory implements Factory<AddCoinsOnSharePost> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public AddCoinsOnSharePost_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  /**
   * No null checks happen at construction, so a null provider only surfaces here, as a
   * NullPointerException when provideInstance dereferences it.
   */
  @Override
  public AddCoinsOnSharePost get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider, paymentRepositoryProvider);
  }

  public static AddCoinsOnSharePost_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new AddCoinsOnSharePost_Factory(preferenceRepositoryProvider, userRepositoryProvider, paymentRepositoryProvider);
  }

  public static AddCoinsOnSharePost newAddCoinsOnSharePost(PreferenceRepository preferenceRepository,
      UserRepository userRepository, PaymentRepository paymentRepository) {
    return new AddCoinsOnSharePost(preferenceRepository, userRepository, paymentRepository);
  }

  /**
   * Argument order must follow the AddCoinsOnSharePost constructor: preference, user, then payment
   * repository.
   */
  public static AddCoinsOnSharePost provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new AddCoinsOnSharePost(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), paymentRepositoryProvider.get());
  }
}
