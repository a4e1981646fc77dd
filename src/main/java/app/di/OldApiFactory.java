/*
 * Supplies the OldApi that NetworkModule builds from a PreferenceRepository alone. Unlike the Api
 * path, it needs no Retrofit instance.
 */
package app.di;

import com.talveren.app.data.remote.OldApi;
import com.talveren.app.domain.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OldApiFactory implements Factory {

    public final NetworkModule module;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public OldApiFactory(NetworkModule module, Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.module = module;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public Object get() {
        // The repository is taken from its provider on every call, and the module is called again
        // each time; a null result raises NullPointerException with the given message.
        OldApi provideOldApi = this.module.provideOldApi(this.preferenceRepositoryProvider.get());
        Preconditions.checkNotNull(provideOldApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideOldApi;
    }
}
