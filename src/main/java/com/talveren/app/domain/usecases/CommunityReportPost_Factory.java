/*
 * Supplies CommunityReportPost instances, each built from a community repository and a preference
 * repository. The factory holds one Provider per dependency, set through the constructor or
 * create. get() sends them to provideInstance, which resolves both on every call and returns a
 * fresh use case. newCommunityReportPost constructs one directly when the caller already owns both
 * repositories.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CommunityReportPost_Factory implements Factory<CommunityReportPost> {
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public CommunityReportPost_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Nothing is cached on the factory, so repeated calls produce separate CommunityReportPost
   * objects.
   */
  @Override
  public CommunityReportPost get() {
    return provideInstance(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  public static CommunityReportPost_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new CommunityReportPost_Factory(communityRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Bypasses the providers, so the caller decides which repository instances are passed in.
   */
  public static CommunityReportPost newCommunityReportPost(
      CommunityRepository communityRepository, PreferenceRepository preferenceRepository) {
    return new CommunityReportPost(communityRepository, preferenceRepository);
  }

  public static CommunityReportPost provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new CommunityReportPost(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
