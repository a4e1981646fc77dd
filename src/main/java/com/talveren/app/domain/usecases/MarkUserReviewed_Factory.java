/*
 * Builds MarkUserReviewed objects from a preference repository provider and a user repository
 * provider. The providers stay unresolved until get(), which creates a new MarkUserReviewed on
 * each call through provideInstance(). newMarkUserReviewed() takes resolved repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MarkUserReviewed_Factory implements Factory<MarkUserReviewed> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Nothing is validated here, so a null provider only fails later, when get() calls it.
   */
  public MarkUserReviewed_Factory(Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public MarkUserReviewed get() {
    return provideInstance(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static MarkUserReviewed_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MarkUserReviewed_Factory(preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static MarkUserReviewed newMarkUserReviewed(PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new MarkUserReviewed(preferenceRepository, userRepository);
  }

  public static MarkUserReviewed provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Preference is resolved before user; if either provider throws, no MarkUserReviewed is
    // produced.
    return new MarkUserReviewed(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
