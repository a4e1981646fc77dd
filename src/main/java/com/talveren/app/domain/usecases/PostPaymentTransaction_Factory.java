/*
 * Produces PostPaymentTransaction instances from three dependencies: the user, payment and
 * preference repositories. The factory stores a Provider for each, and get() delegates to
 * provideInstance, which calls get() on all three and passes the results to the
 * PostPaymentTransaction constructor. create is a static wrapper over the constructor, and
 * newPostPaymentTransaction builds directly from resolved objects.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostPaymentTransaction_Factory implements Factory<PostPaymentTransaction> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PostPaymentTransaction_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Every call yields a new PostPaymentTransaction and triggers three provider lookups.
   */
  @Override
  public PostPaymentTransaction get() {
    return provideInstance(userRepositoryProvider, paymentRepositoryProvider, preferenceRepositoryProvider);
  }

  public static PostPaymentTransaction_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PostPaymentTransaction_Factory(userRepositoryProvider, paymentRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Performs no lookups, so the caller must supply the repositories in user, payment, preference
   * order.
   */
  public static PostPaymentTransaction newPostPaymentTransaction(UserRepository userRepository,
      PaymentRepository paymentRepository, PreferenceRepository preferenceRepository) {
    return new PostPaymentTransaction(userRepository, paymentRepository, preferenceRepository);
  }

  public static PostPaymentTransaction provideInstance(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Providers are resolved left to right as user, payment, preference, the same order as this
    // class's fields and constructor.
    return new PostPaymentTransaction(userRepositoryProvider.get(), paymentRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
