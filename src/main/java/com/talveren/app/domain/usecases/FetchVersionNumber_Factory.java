/*
 * Builds FetchVersionNumber objects for Dagger from two lazily resolved dependencies, a
 * TechnographicsRepository and a UserRepository. The injection graph obtains the factory through
 * create, then calls get, which forwards to provideInstance; that method asks each Provider for
 * its value and passes the results to the constructor. Each get call makes a new
 * FetchVersionNumber, and nothing is cached here.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.TechnographicsRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchVersionNumber_Factory implements Factory<FetchVersionNumber> {
  /**
   * Held rather than resolved at construction, so the repository is looked up only when get runs.
   */
  public final Provider<TechnographicsRepository> technographicsRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public FetchVersionNumber_Factory(
      Provider<TechnographicsRepository> technographicsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.technographicsRepositoryProvider = technographicsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public FetchVersionNumber get() {
    return provideInstance(technographicsRepositoryProvider, userRepositoryProvider);
  }

  public static FetchVersionNumber_Factory create(
      Provider<TechnographicsRepository> technographicsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FetchVersionNumber_Factory(technographicsRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Skips the providers entirely; callers who already hold both repositories get a new use case
   * directly.
   */
  public static FetchVersionNumber newFetchVersionNumber(
      TechnographicsRepository technographicsRepository, UserRepository userRepository) {
    return new FetchVersionNumber(technographicsRepository, userRepository);
  }

  public static FetchVersionNumber provideInstance(
      Provider<TechnographicsRepository> technographicsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new FetchVersionNumber(
        technographicsRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
