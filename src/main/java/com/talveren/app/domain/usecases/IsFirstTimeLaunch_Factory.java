/*
 * Creates IsFirstTimeLaunch objects by resolving one PreferenceRepository provider on each get()
 * call, so repeated calls give separate IsFirstTimeLaunch objects. newIsFirstTimeLaunch() takes a
 * resolved repository instead.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IsFirstTimeLaunch_Factory implements Factory<IsFirstTimeLaunch> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Only stores the provider; a null value is not caught until get() dereferences it.
   */
  public IsFirstTimeLaunch_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public IsFirstTimeLaunch get() {
    return provideInstance(preferenceRepositoryProvider);
  }

  public static IsFirstTimeLaunch_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new IsFirstTimeLaunch_Factory(preferenceRepositoryProvider);
  }

  public static IsFirstTimeLaunch newIsFirstTimeLaunch(PreferenceRepository preferenceRepository) {
    return new IsFirstTimeLaunch(preferenceRepository);
  }

  public static IsFirstTimeLaunch provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The use case receives whatever the provider returns on this call, whether that object is
    // shared or new.
    return new IsFirstTimeLaunch(preferenceRepositoryProvider.get());
  }
}
