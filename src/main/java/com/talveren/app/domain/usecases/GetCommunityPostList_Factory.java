/*
 * Provides the Dagger graph with GetCommunityPostList use cases that depend on a
 * CommunityRepository, a PreferenceRepository and a UserRepository. The three Providers are stored
 * at construction and resolved only when get calls provideInstance, in community, preference, user
 * order. The GetCommunityPost factory in this package takes the same three types in a different
 * order, preference first; each factory follows its own use case's constructor. Each call to get
 * builds a new GetCommunityPostList.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetCommunityPostList_Factory implements Factory<GetCommunityPostList> {
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Because the three parameter types differ, supplying them in another order is a compile error
   * rather than a silent mix-up.
   */
  public GetCommunityPostList_Factory(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetCommunityPostList get() {
    return provideInstance(
        communityRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static GetCommunityPostList_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetCommunityPostList_Factory(
        communityRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static GetCommunityPostList newGetCommunityPostList(
      CommunityRepository communityRepository,
      PreferenceRepository preferenceRepository,
      UserRepository userRepository) {
    return new GetCommunityPostList(communityRepository, preferenceRepository, userRepository);
  }

  public static GetCommunityPostList provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Resolution happens here on each call, not when the factory is made.
    return new GetCommunityPostList(
        communityRepositoryProvider.get(),
        preferenceRepositoryProvider.get(),
        userRepositoryProvider.get());
  }
}
