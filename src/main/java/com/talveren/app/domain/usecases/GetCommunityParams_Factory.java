/*
 * Creates GetCommunityParams objects for Dagger from a single PreferenceRepository provider,
 * resolved afresh inside provideInstance on every get call so each result is a new object.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCommunityParams_Factory implements Factory<GetCommunityParams> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Storing the provider instead of its value postpones repository lookup until get is called.
   */
  public GetCommunityParams_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetCommunityParams get() {
    return provideInstance(preferenceRepositoryProvider);
  }

  public static GetCommunityParams_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetCommunityParams_Factory(preferenceRepositoryProvider);
  }

  /**
   * Wraps the constructor for callers that already hold a PreferenceRepository.
   */
  public static GetCommunityParams newGetCommunityParams(
      PreferenceRepository preferenceRepository) {
    return new GetCommunityParams(preferenceRepository);
  }

  public static GetCommunityParams provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetCommunityParams(preferenceRepositoryProvider.get());
  }
}
