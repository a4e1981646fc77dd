/*
 * Dagger factory whose get() resolves an Api and an EntityMapper from its providers and passes
 * them to DataModule.provideCourseRemoteSource, returning the result.
 */
package app.di;

import com.talveren.app.data.remote.Api;

import app.data.mapper.EntityMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRemoteSourceFactory implements Factory {
  public final DataModule component;

  public final Provider<Api> apiProvider;

  public final Provider<EntityMapper> dependencyProvider;

  public ProvideRemoteSourceFactory(DataModule component, Provider<Api> apiProvider,
                                    Provider<EntityMapper> dependencyProvider) {
    this.component = component;
    this.apiProvider = apiProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    // The Api provider is queried before the mapper; a null module result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(component.provideCourseRemoteSource(apiProvider.get(), dependencyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
