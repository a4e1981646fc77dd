/*
 * Creates a PreferenceRepository from an Android Context and a FirebaseRemoteConfig via
 * DataModule.providePreferenceRepository. The constructor keeps the module and both providers.
 * Each get call reads the context provider first, then the remote config provider, and passes both
 * values to the static providePreferenceRepository, which rejects a null result.
 */
package app.di;

import android.content.Context;

import com.talveren.app.domain.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferenceRepositoryFactory implements Factory {
    public final DataModule module;

    public final Provider<Context> contextProvider;

    /**
     * Supplies the Firebase Remote Config instance handed to the module as its second argument.
     */
    public final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> preferencesProvider;

    /**
     * Create the factory from the module and its providers
     * */
    public PreferenceRepositoryFactory(
            DataModule module,
            Provider<Context> contextProvider,
            Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> preferencesProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Provide preference repository
     * */
    public static PreferenceRepository providePreferenceRepository(DataModule module, Context context, com.google.firebase.remoteconfig.FirebaseRemoteConfig preferences) {
        // A null from the module causes an exception with this message rather than a null return.
        return Preconditions.checkNotNull(module.providePreferenceRepository(context, preferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Get preference repository instance
     * */
    @Override
    public Object get() {
        return
                providePreferenceRepository(
                        module,
                        contextProvider.get(),
                        preferencesProvider.get()
                );
    }
}
