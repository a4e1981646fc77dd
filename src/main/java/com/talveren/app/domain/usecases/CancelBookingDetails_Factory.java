/*
 * Provides CancelBookingDetails use cases built from shop, preference and user repositories. The
 * constructor or create captures the three providers and keeps them unresolved. get() forwards
 * them to provideInstance, which fetches one repository from each and calls the use case
 * constructor, producing a new object per call. newCancelBookingDetails accepts repositories the
 * caller has already obtained and constructs the use case directly.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CancelBookingDetails_Factory implements Factory<CancelBookingDetails> {
  /**
   * The shop repository leads the parameter order in every constructor and static method of this
   * class, matching the CancelBookingDetails constructor.
   */
  public final Provider<ShopRepository> shopRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public CancelBookingDetails_Factory(Provider<ShopRepository> shopRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.shopRepositoryProvider = shopRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CancelBookingDetails get() {
    return provideInstance(shopRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static CancelBookingDetails_Factory create(
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CancelBookingDetails_Factory(shopRepositoryProvider, preferenceRepositoryProvider, userRepositoryProvider);
  }

  public static CancelBookingDetails newCancelBookingDetails(ShopRepository shopRepository,
      PreferenceRepository preferenceRepository, UserRepository userRepository) {
    return new CancelBookingDetails(shopRepository, preferenceRepository, userRepository);
  }

  /**
   * Arguments are evaluated left to right, so the shop provider is queried before the preference
   * and user providers.
   */
  public static CancelBookingDetails provideInstance(
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CancelBookingDetails(shopRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
