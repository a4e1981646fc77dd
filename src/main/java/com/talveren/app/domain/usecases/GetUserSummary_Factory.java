/*
 * Supplies GetUserSummary objects by reading its single PreferenceRepository provider on each
 * get() call and passing the result to the constructor, so every request yields a new
 * GetUserSummary. newGetUserSummary() takes an already resolved repository and bypasses the
 * provider.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUserSummary_Factory implements Factory<GetUserSummary> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public GetUserSummary_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetUserSummary get() {
    return provideInstance(preferenceRepositoryProvider);
  }

  public static GetUserSummary_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetUserSummary_Factory(preferenceRepositoryProvider);
  }

  public static GetUserSummary newGetUserSummary(PreferenceRepository preferenceRepository) {
    return new GetUserSummary(preferenceRepository);
  }

  public static GetUserSummary provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // A null provider stored by the constructor surfaces here as a NullPointerException.
    return new GetUserSummary(preferenceRepositoryProvider.get());
  }
}
