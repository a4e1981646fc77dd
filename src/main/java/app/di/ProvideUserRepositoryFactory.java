/*
 * Dagger factory whose get() assembles DataModule.provideUserRepository from a UserStub, a
 * UserRemoteDataSource and a PreferenceRepository, each taken from its own provider at call time.
 * Holding providers rather than values defers those dependencies until a repository is requested.
 */
package app.di;

import com.talveren.app.domain.PreferenceRepository;

import app.data.repository.UserRemoteDataSource;
import app.data.stub.UserStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUserRepositoryFactory implements Factory {
  public final DataModule component;

  public final Provider<UserStub> userSourceProvider;

  /**
   * Its value becomes the second argument, the UserRemoteDataSource.
   */
  public final Provider<UserRemoteDataSource> progressRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ProvideUserRepositoryFactory(DataModule component,
                                      Provider<UserStub> userSourceProvider,
                                      Provider<UserRemoteDataSource> progressRepositoryProvider,
                                      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.component = component;
    this.userSourceProvider = userSourceProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public Object get() {
    // Providers are queried in argument order; a null result throws NullPointerException with the
    // message.
    return Preconditions.checkNotNull(component.provideUserRepository(userSourceProvider.get(), progressRepositoryProvider.get(), preferenceRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
