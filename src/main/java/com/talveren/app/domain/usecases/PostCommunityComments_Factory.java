/*
 * Supplies PostCommunityComments instances to Dagger. It holds a CommunityRepository provider and
 * a PreferenceRepository provider, and on each get() it resolves both and passes them to the
 * PostCommunityComments constructor. newPostCommunityComments does the same from objects the
 * caller already has.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostCommunityComments_Factory implements Factory<PostCommunityComments> {
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PostCommunityComments_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Delegates to the static provideInstance, so the instance method and any static caller share
   * one construction path. Each call yields a new object.
   */
  @Override
  public PostCommunityComments get() {
    return provideInstance(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  public static PostCommunityComments_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PostCommunityComments_Factory(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  public static PostCommunityComments newPostCommunityComments(
      CommunityRepository communityRepository, PreferenceRepository preferenceRepository) {
    return new PostCommunityComments(communityRepository, preferenceRepository);
  }

  public static PostCommunityComments provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // The community repository must come first and the preference repository second, matching the
    // constructor's parameter order.
    return new PostCommunityComments(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
