/*
 * Supplies the FirebaseRemoteConfig returned by AppModule.provideRemoteConfig, calling the module
 * on every get and throwing NullPointerException with the given message if the result is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory {
    public final AppModule module;

    public HttpClientFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig provideRemoteConfig = this.module.provideRemoteConfig();
        Preconditions.checkNotNull(provideRemoteConfig, "Cannot return null from a non-@Nullable @Provides method");
        return provideRemoteConfig;
    }
}
