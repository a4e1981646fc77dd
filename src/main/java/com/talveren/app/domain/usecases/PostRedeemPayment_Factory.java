/*
 * Creates PostRedeemPayment objects, which depend on a user repository, a transaction repository
 * and a preference repository. Each dependency arrives as a Provider in the constructor and is
 * kept in a final field. get() passes all three to provideInstance, which resolves them and calls
 * the PostRedeemPayment constructor. The static newPostRedeemPayment skips the providers and takes
 * the repositories directly.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.TransactionRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PostRedeemPayment_Factory implements Factory<PostRedeemPayment> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<TransactionRepository> transactionRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public PostRedeemPayment_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * Builds a new object on each call. The factory itself holds only the providers, never a
   * finished PostRedeemPayment.
   */
  @Override
  public PostRedeemPayment get() {
    return provideInstance(userRepositoryProvider, transactionRepositoryProvider, preferenceRepositoryProvider);
  }

  public static PostRedeemPayment_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new PostRedeemPayment_Factory(userRepositoryProvider, transactionRepositoryProvider, preferenceRepositoryProvider);
  }

  /**
   * Same construction as provideInstance, but from already-resolved repositories, so no provider
   * is consulted.
   */
  public static PostRedeemPayment newPostRedeemPayment(UserRepository userRepository,
      TransactionRepository transactionRepository, PreferenceRepository preferenceRepository) {
    return new PostRedeemPayment(userRepository, transactionRepository, preferenceRepository);
  }

  public static PostRedeemPayment provideInstance(Provider<UserRepository> userRepositoryProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // A transaction repository sits in the middle position, where PostPaymentTransaction_Factory
    // has a payment repository. The user, transaction, preference order must match this
    // constructor.
    return new PostRedeemPayment(userRepositoryProvider.get(), transactionRepositoryProvider.get(), preferenceRepositoryProvider.get());
  }
}
