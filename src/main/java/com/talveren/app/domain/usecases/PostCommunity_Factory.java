/*
 * Provides PostCommunity instances built from a community repository, a preference repository and
 * a course repository. The three providers are fixed at construction, and each get() goes through
 * provideInstance, which resolves all three and calls the PostCommunity constructor with them.
 * Callers that already hold the repositories can use newPostCommunity instead.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostCommunity_Factory implements Factory<PostCommunity> {
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public PostCommunity_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
  }

  /**
   * Returns a new PostCommunity on each call. The factory keeps no reference to what it built.
   */
  @Override
  public PostCommunity get() {
    return provideInstance(communityRepositoryProvider, preferenceRepositoryProvider, courseRepositoryProvider);
  }

  public static PostCommunity_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    return new PostCommunity_Factory(communityRepositoryProvider, preferenceRepositoryProvider, courseRepositoryProvider);
  }

  /**
   * Static path with no providers. The arguments go straight to the constructor, in the same
   * community, preference, course order that provideInstance uses.
   */
  public static PostCommunity newPostCommunity(CommunityRepository communityRepository,
      PreferenceRepository preferenceRepository, CourseRepository courseRepository) {
    return new PostCommunity(communityRepository, preferenceRepository, courseRepository);
  }

  public static PostCommunity provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider) {
    // If a provider throws from get(), construction stops here, and the providers to its right are
    // never queried.
    return new PostCommunity(communityRepositoryProvider.get(), preferenceRepositoryProvider.get(), courseRepositoryProvider.get());
  }
}
