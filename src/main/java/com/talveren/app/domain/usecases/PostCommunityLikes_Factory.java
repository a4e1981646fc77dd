/*
 * Creates PostCommunityLikes objects on demand. The factory keeps a community-repository provider
 * and a preference-repository provider, and get() hands both to provideInstance, which resolves
 * each once and calls the PostCommunityLikes constructor. create and the public constructor build
 * equivalent factories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostCommunityLikes_Factory implements Factory<PostCommunityLikes> {
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PostCommunityLikes_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public PostCommunityLikes get() {
    return provideInstance(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Static entry point that only wraps the constructor. It adds no caching, so two create calls
   * give two separate factories.
   */
  public static PostCommunityLikes_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PostCommunityLikes_Factory(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Takes already-resolved repositories, so unlike provideInstance it performs no Provider
   * lookups.
   */
  public static PostCommunityLikes newPostCommunityLikes(CommunityRepository communityRepository,
      PreferenceRepository preferenceRepository) {
    return new PostCommunityLikes(communityRepository, preferenceRepository);
  }

  public static PostCommunityLikes provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PostCommunityLikes(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
