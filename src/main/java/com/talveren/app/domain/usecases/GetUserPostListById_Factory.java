/*
 * Builds GetUserPostListById objects for dependency injection from three repository providers. The
 * constructor only stores the providers. Each get() call resolves them and returns a new
 * GetUserPostListById. create() is a static equivalent of the constructor, provideInstance() does
 * the resolving and building, and newGetUserPostListById() skips providers for callers that
 * already hold the repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUserPostListById_Factory implements Factory<GetUserPostListById> {
  /**
   * Held unresolved, so get() is first called on it only when an instance is requested; a null
   * provider fails there, not in the constructor.
   */
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public GetUserPostListById_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetUserPostListById get() {
    // Delegating keeps one construction path shared by get() and the static callers.
    return provideInstance(communityRepositoryProvider, preferenceRepositoryProvider,
        userRepositoryProvider);
  }

  public static GetUserPostListById_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetUserPostListById_Factory(communityRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static GetUserPostListById newGetUserPostListById(CommunityRepository communityRepository,
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new GetUserPostListById(communityRepository, preferenceRepository, userRepository);
  }

  public static GetUserPostListById provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Java evaluates arguments left to right, so the community provider is queried first; if any
    // provider throws, no instance is built and the later providers are not queried. The argument
    // order must match the GetUserPostListById constructor.
    return new GetUserPostListById(communityRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
