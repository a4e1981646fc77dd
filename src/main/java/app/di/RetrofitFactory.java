/*
 * Supplies the Retrofit instance that NetworkModule builds from a list of OkHttp interceptors, and
 * throws NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory {
    public final NetworkModule module;
    public final Provider<ArrayList<Interceptor>> interceptorsProvider;

    public RetrofitFactory(NetworkModule networkModule, Provider<ArrayList<Interceptor>> interceptorsProvider) {
        this.module = networkModule;
        this.interceptorsProvider = interceptorsProvider;
    }

    /**
     * This static form takes the interceptor list directly, so a caller that already holds the
     * list needs no factory instance.
     */
    public static Retrofit provideRetrofit(NetworkModule networkModule, ArrayList<Interceptor> arrayList) {
        return (Retrofit) Preconditions.checkNotNull(networkModule.provideRetrofit(arrayList), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        // The list comes from interceptorsProvider on each call, and the module is called again
        // every time; nothing is cached here.
        return provideRetrofit(this.module, this.interceptorsProvider.get());
    }
}
