/*
 * Supplies the AnalyticsManager that AppModule.provideSessionManager builds from a Context and a
 * PreferenceRepository. Both are taken from their providers on each get, and a null result raises
 * NullPointerException with the given message.
 */
package app.di;

import android.content.Context;

import app.analytics.AnalyticsManager;

import com.talveren.app.domain.PreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory {

    public final AppModule module;

    public final Provider<Context> contextProvider;

    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    /**
     * Stores the module and both providers without checks, so a null here shows up only as an
     * exception when get runs.
     */
    public PreferencesFactory(AppModule module, Provider<Context> contextProvider, Provider<PreferenceRepository> preferenceRepositoryProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public Object get()
    {
        AppModule module = this.module;
        Provider<Context> contextProvider = this.contextProvider;
        Provider<PreferenceRepository> preferenceRepositoryProvider = this.preferenceRepositoryProvider;
        // Arguments are evaluated left to right, so the Context is obtained before the
        // PreferenceRepository.
        AnalyticsManager provideSessionManager = module.provideSessionManager(contextProvider.get(), preferenceRepositoryProvider.get());
        Preconditions.checkNotNull(
                provideSessionManager,
                "Cannot return null from a non-@Nullable @Provides method");
        return provideSessionManager;
    }
}
