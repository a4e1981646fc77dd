/*
 * Supplies CommunityDeleteComments with a community repository, the single dependency this factory
 * holds as a provider. get() delegates to provideInstance, which looks up the repository at that
 * moment and wraps it in a new use case. create mirrors the constructor, and
 * newCommunityDeleteComments skips the provider entirely.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommunityDeleteComments_Factory implements Factory<CommunityDeleteComments> {
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public CommunityDeleteComments_Factory(
      Provider<CommunityRepository> communityRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  @Override
  public CommunityDeleteComments get() {
    return provideInstance(communityRepositoryProvider);
  }

  public static CommunityDeleteComments_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new CommunityDeleteComments_Factory(communityRepositoryProvider);
  }

  public static CommunityDeleteComments newCommunityDeleteComments(
      CommunityRepository communityRepository) {
    return new CommunityDeleteComments(communityRepository);
  }

  /**
   * Static so injection code can build the use case from a provider without an instance of this
   * factory.
   */
  public static CommunityDeleteComments provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider) {
    return new CommunityDeleteComments(communityRepositoryProvider.get());
  }
}
