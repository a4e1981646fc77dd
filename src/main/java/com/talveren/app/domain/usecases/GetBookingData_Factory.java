/*
 * Builds GetBookingData use cases for Dagger out of a ShopRepository, a UserRepository and a
 * PreferenceRepository. The providers are captured in final public fields at construction and read
 * by get, which defers to provideInstance; that method resolves the shop, user and preference
 * providers in order and passes the results to the constructor. Every get returns a new object,
 * and the factory holds no other state.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.ShopRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetBookingData_Factory implements Factory<GetBookingData> {
  public final Provider<ShopRepository> shopRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public GetBookingData_Factory(
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Plain assignments with no null check, so a missing provider fails later, at the first get.
    this.shopRepositoryProvider = shopRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public GetBookingData get() {
    return provideInstance(
        shopRepositoryProvider, userRepositoryProvider, preferenceRepositoryProvider);
  }

  public static GetBookingData_Factory create(
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetBookingData_Factory(
        shopRepositoryProvider, userRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Takes already resolved repositories in the constructor's shop, user, preference order and
   * forwards them unchanged.
   */
  public static GetBookingData newGetBookingData(
      ShopRepository shopRepository,
      UserRepository userRepository,
      PreferenceRepository preferenceRepository) {
    return new GetBookingData(shopRepository, userRepository, preferenceRepository);
  }

  public static GetBookingData provideInstance(
      Provider<ShopRepository> shopRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new GetBookingData(
        shopRepositoryProvider.get(), userRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
