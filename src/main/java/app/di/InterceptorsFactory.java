/*
 * Supplies the list of OkHttp interceptors that NetworkModule builds from a PreferenceRepository,
 * and throws NullPointerException if the module returns null.
 */
package app.di;

import com.talveren.app.domain.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class InterceptorsFactory implements Factory {
    public final NetworkModule module;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public InterceptorsFactory(NetworkModule module, Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.module = module;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    /**
     * The get method calls this static entry point, and it can also be called directly; the cast
     * only gives the checked value back its ArrayList type.
     */
    public static ArrayList<Interceptor> provideInterceptors(NetworkModule networkModule, PreferenceRepository preferenceRepository) {
        return (ArrayList) Preconditions.checkNotNull(networkModule.provideInterceptors(preferenceRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // The PreferenceRepository is taken from its provider on each call, before the module
        // builds the list.
        return provideInterceptors(this.module, this.preferenceRepositoryProvider.get());
    }
}
