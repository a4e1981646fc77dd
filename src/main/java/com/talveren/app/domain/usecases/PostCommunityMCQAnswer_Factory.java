/*
 * Builds PostCommunityMCQAnswer instances, which need four repositories: community, preference,
 * user and payment. The factory stores one Provider for each, and get() passes them to
 * provideInstance, which calls get() on every provider and feeds the four results to the
 * PostCommunityMCQAnswer constructor. newPostCommunityMCQAnswer offers the same construction from
 * ready objects, and create mirrors the constructor.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostCommunityMCQAnswer_Factory implements Factory<PostCommunityMCQAnswer> {
  public final Provider<CommunityRepository> communityRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public PostCommunityMCQAnswer_Factory(Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  /**
   * Each call resolves all four providers again. One get() means four provider lookups and one new
   * PostCommunityMCQAnswer, and two calls mean eight lookups and two distinct objects.
   */
  @Override
  public PostCommunityMCQAnswer get() {
    return provideInstance(communityRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider, paymentRepositoryProvider);
  }

  public static PostCommunityMCQAnswer_Factory create(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new PostCommunityMCQAnswer_Factory(communityRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider, paymentRepositoryProvider);
  }

  public static PostCommunityMCQAnswer newPostCommunityMCQAnswer(
      CommunityRepository communityRepository, PreferenceRepository preferenceRepository,
      UserRepository userRepository, PaymentRepository paymentRepository) {
    return new PostCommunityMCQAnswer(communityRepository, preferenceRepository, userRepository, paymentRepository);
  }

  public static PostCommunityMCQAnswer provideInstance(
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    // The order community, preference, user, payment follows this constructor's own parameters.
    // PostClaimReward_Factory, for example, puts the user repository first. Because all four
    // parameter types differ, a misordered argument fails to compile instead of passing the wrong
    // repository.
    return new PostCommunityMCQAnswer(communityRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), paymentRepositoryProvider.get());
  }
}
