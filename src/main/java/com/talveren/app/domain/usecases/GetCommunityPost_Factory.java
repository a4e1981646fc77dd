/*
 * Assembles GetCommunityPost use cases from a PreferenceRepository, a CommunityRepository and a
 * UserRepository, in that order. The factory keeps three Providers, and get relies on
 * provideInstance to resolve them one by one and call the GetCommunityPost constructor, so nothing
 * is fetched until an instance is requested. No result is retained, and two get calls give two
 * separate objects.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCommunityPost_Factory implements Factory<GetCommunityPost> {
  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Parameter order starts with preferences here, unlike GetCommunityPostList_Factory, which
   * starts with the community repository; callers must match this class.
   */
  public GetCommunityPost_Factory(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetCommunityPost get() {
    return provideInstance(
        preferenceRepositoryProvider, communityRepositoryProvider, userRepositoryProvider);
  }

  public static GetCommunityPost_Factory create(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetCommunityPost_Factory(
        preferenceRepositoryProvider, communityRepositoryProvider, userRepositoryProvider);
  }

  /**
   * For callers with resolved repositories; they are forwarded as given, in preference, community,
   * user order.
   */
  public static GetCommunityPost newGetCommunityPost(
      PreferenceRepository preferenceRepository,
      CommunityRepository communityRepository,
      UserRepository userRepository) {
    return new GetCommunityPost(preferenceRepository, communityRepository, userRepository);
  }

  public static GetCommunityPost provideInstance(
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // If the preference provider throws, the community and user providers are never called.
    return new GetCommunityPost(
        preferenceRepositoryProvider.get(),
        communityRepositoryProvider.get(),
        userRepositoryProvider.get());
  }
}
