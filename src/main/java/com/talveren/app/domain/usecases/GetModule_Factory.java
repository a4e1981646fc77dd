/*
 * Produces GetModule use cases from a preference repository provider and a UserProgress provider.
 * get() forwards the stored providers to provideInstance, which draws one value from each and
 * constructs a new GetModule every time. create() builds a factory around given providers, and
 * newGetModule takes the two dependencies as plain objects.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetModule_Factory implements Factory<GetModule> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserProgress> userProgressProvider;

  public GetModule_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserProgress> userProgressProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userProgressProvider = userProgressProvider;
  }

  @Override
  public GetModule get() {
    return provideInstance(preferenceRepositoryProvider, userProgressProvider);
  }

  public static GetModule_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserProgress> userProgressProvider) {
    return new GetModule_Factory(preferenceRepositoryProvider, userProgressProvider);
  }

  public static GetModule provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserProgress> userProgressProvider) {
    // The preference repository is taken before the user progress. Both providers are queried on
    // every call, with nothing cached in this factory.
    return new GetModule(preferenceRepositoryProvider.get(), userProgressProvider.get());
  }

  public static GetModule newGetModule(PreferenceRepository preferenceRepository,
      UserProgress userProgress) {
    return new GetModule(preferenceRepository, userProgress);
  }
}
