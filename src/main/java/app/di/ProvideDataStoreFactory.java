/*
 * Dagger factory that builds the value of DataModule.provideUserRemoteSource on demand. Its five
 * dependencies arrive as providers, so nothing is fetched until get() runs, and each get() pulls
 * one value from every provider before calling the module method.
 */
package app.di;

import android.content.Context;

import com.talveren.app.data.remote.Api;
import com.talveren.app.data.remote.OldApi;
import com.talveren.app.domain.PreferenceRepository;

import app.data.mapper.EntityMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDataStoreFactory implements Factory {
  public final DataModule component;

  public final Provider<Context> contextProvider;

  public final Provider<Api> apiProvider;

  public final Provider<OldApi> oldApiProvider;

  /**
   * Supplies the EntityMapper passed as the fourth argument.
   */
  public final Provider<EntityMapper> dependencyProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ProvideDataStoreFactory(DataModule component, Provider<Context> contextProvider,
                                 Provider<Api> apiProvider, Provider<OldApi> oldApiProvider,
                                 Provider<EntityMapper> dependencyProvider,
                                 Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.oldApiProvider = oldApiProvider;
    this.dependencyProvider = dependencyProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public Object get() {
    // Arguments are evaluated left to right, so context, api, oldApi, mapper and preferences are
    // requested in that order; a null result throws NullPointerException with the message instead
    // of being returned.
    return Preconditions.checkNotNull(component.provideUserRemoteSource(contextProvider.get(), apiProvider.get(), oldApiProvider.get(), dependencyProvider.get(), preferenceRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
