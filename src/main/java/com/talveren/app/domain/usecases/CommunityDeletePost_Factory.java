/*
 * Creates CommunityDeletePost objects from a community repository provider and a preference
 * repository provider. The constructor or create stores both providers, and they stay unresolved
 * until get() passes them to provideInstance. That method resolves them and calls the use case
 * constructor, producing a new object each time. newCommunityDeletePost takes the two repositories
 * already resolved.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommunityDeletePost_Factory implements Factory<CommunityDeletePost> {
  /**
   * Listed before the preference provider, matching the argument order of the CommunityDeletePost
   * constructor.
   */
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public CommunityDeletePost_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public CommunityDeletePost get() {
    return provideInstance(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  public static CommunityDeletePost_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new CommunityDeletePost_Factory(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  public static CommunityDeletePost newCommunityDeletePost(
      CommunityRepository communityRepository, PreferenceRepository preferenceRepository) {
    return new CommunityDeletePost(communityRepository, preferenceRepository);
  }

  /**
   * The community provider is queried before the preference provider because Java evaluates
   * arguments left to right.
   */
  public static CommunityDeletePost provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new CommunityDeletePost(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
