/*
 * Builds PostClaimReward objects for Dagger. The factory holds one Provider per dependency, and
 * each get() call resolves all four through provideInstance and passes the results to the
 * PostClaimReward constructor. create is a static alternative to the constructor, while
 * newPostClaimReward skips the providers and takes ready repository objects. The providers are set
 * at construction and never replaced, so every get() on one factory draws from the same four
 * sources.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.DailyRewardRepository;
import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostClaimReward_Factory implements Factory<PostClaimReward> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<DailyRewardRepository> dailyRewardsRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public PostClaimReward_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<DailyRewardRepository> dailyRewardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dailyRewardsRepositoryProvider = dailyRewardsRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  /**
   * Returns a new PostClaimReward on every call. Whether its repositories are shared between calls
   * depends only on what the four providers return.
   */
  @Override
  public PostClaimReward get() {
    return provideInstance(userRepositoryProvider, dailyRewardsRepositoryProvider, preferenceRepositoryProvider, paymentRepositoryProvider);
  }

  public static PostClaimReward_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DailyRewardRepository> dailyRewardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new PostClaimReward_Factory(userRepositoryProvider, dailyRewardsRepositoryProvider, preferenceRepositoryProvider, paymentRepositoryProvider);
  }

  public static PostClaimReward newPostClaimReward(UserRepository userRepository,
      DailyRewardRepository dailyRewardsRepository, PreferenceRepository preferenceRepository,
      PaymentRepository paymentRepository) {
    return new PostClaimReward(userRepository, dailyRewardsRepository, preferenceRepository, paymentRepository);
  }

  public static PostClaimReward provideInstance(
      Provider<UserRepository> userRepositoryProvider,
      Provider<DailyRewardRepository> dailyRewardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order user,
    // daily reward, preference, payment. That order must match the positional order of the
    // PostClaimReward constructor.
    return new PostClaimReward(userRepositoryProvider.get(), dailyRewardsRepositoryProvider.get(), preferenceRepositoryProvider.get(), paymentRepositoryProvider.get());
  }
}
