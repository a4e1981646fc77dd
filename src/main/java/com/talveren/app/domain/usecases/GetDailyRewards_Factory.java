/*
 * Supplies GetDailyRewards use cases to the Dagger graph from a daily-reward repository provider
 * and a preference repository provider. get() forwards both stored providers to provideInstance,
 * which pulls one repository from each and constructs a fresh GetDailyRewards, so repeated get()
 * calls never share a use case object. create() makes a new factory around the given providers,
 * while newGetDailyRewards takes ready repositories and skips providers entirely.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.DailyRewardRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetDailyRewards_Factory implements Factory<GetDailyRewards> {
  public final Provider<DailyRewardRepository> dailyRewardsRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public GetDailyRewards_Factory(
      Provider<DailyRewardRepository> dailyRewardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.dailyRewardsRepositoryProvider = dailyRewardsRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetDailyRewards get() {
    return provideInstance(dailyRewardsRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetDailyRewards_Factory create(
      Provider<DailyRewardRepository> dailyRewardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetDailyRewards_Factory(dailyRewardsRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetDailyRewards provideInstance(
      Provider<DailyRewardRepository> dailyRewardsRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The reward repository is fetched before the preference repository, matching the
    // constructor's parameter order. Whether each get() returns a shared or a new repository is up
    // to the provider.
    return new GetDailyRewards(dailyRewardsRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }

  public static GetDailyRewards newGetDailyRewards(DailyRewardRepository dailyRewardsRepository,
      PreferenceRepository preferenceRepository) {
    return new GetDailyRewards(dailyRewardsRepository, preferenceRepository);
  }
}
