/*
 * Dagger factory for a QuestionRepository built by DataModule.provideQuestionsRemoteSource from an
 * Api and an EntityMapper. get() takes one value from each provider and forwards to the public
 * static method, which can also be called with instances in hand.
 */
package app.di;

import com.talveren.app.data.remote.Api;

import app.data.mapper.EntityMapper;
import app.data.repository.QuestionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUserProgressFactory implements Factory {
  public final DataModule component;

  public final Provider<Api> apiProvider;

  public final Provider<EntityMapper> dependencyProvider;

  public ProvideUserProgressFactory(DataModule component, Provider<Api> apiProvider,
                                    Provider<EntityMapper> dependencyProvider) {
    this.component = component;
    this.apiProvider = apiProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Object get() {
    return provideProgressRepository(component, apiProvider.get(), dependencyProvider.get());
  }

  public static QuestionRepository provideProgressRepository(DataModule instance, Api api,
                                                             EntityMapper mapper) {
    // A null from the module throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.provideQuestionsRemoteSource(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
