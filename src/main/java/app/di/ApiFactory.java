/*
 * Supplies the Api by asking NetworkModule to build it from a Retrofit instance, and throws
 * NullPointerException with the given message if the module returns null.
 */
package app.di;

import com.talveren.app.data.remote.Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiFactory implements Factory {
    public final NetworkModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ApiFactory(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
        this.module = networkModule;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * This static form takes the Retrofit directly, so a caller that already holds one needs no
     * factory instance.
     */
    public static Api provideApi(NetworkModule networkModule, Retrofit retrofit) {
        return (Api) Preconditions.checkNotNull(networkModule.provideApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // Each call asks retrofitProvider again and calls the module again; this factory caches
        // nothing.
        return provideApi(this.module, this.retrofitProvider.get());
    }
}
