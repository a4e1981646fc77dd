/*
 * Supplies AwardRewards to dependency injection using providers for the preference, user and
 * payment repositories. create and the constructor only store the three providers. The
 * repositories are looked up later, each time get() delegates to provideInstance, and every such
 * call yields a separate AwardRewards object. newAwardRewards builds one directly from concrete
 * repositories without going through any Provider.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AwardRewards_Factory implements Factory<AwardRewards> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * AwardRewards takes a payment repository as its third constructor argument, so this provider
   * must be bound wherever AwardRewards is injected.
   */
  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public AwardRewards_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public AwardRewards get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider, paymentRepositoryProvider);
  }

  public static AwardRewards_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new AwardRewards_Factory(preferenceRepositoryProvider, userRepositoryProvider, paymentRepositoryProvider);
  }

  public static AwardRewards newAwardRewards(PreferenceRepository preferenceRepository,
      UserRepository userRepository, PaymentRepository paymentRepository) {
    return new AwardRewards(preferenceRepository, userRepository, paymentRepository);
  }

  /**
   * Resolves the providers in declaration order, preference first, so an exception from one
   * provider stops construction before the later providers are queried.
   */
  public static AwardRewards provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new AwardRewards(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), paymentRepositoryProvider.get());
  }
}
