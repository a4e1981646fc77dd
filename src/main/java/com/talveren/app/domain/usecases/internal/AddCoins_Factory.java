/*
 * Supplies AddCoins use cases wired to a preference repository and a user repository. Both
 * providers are held as public final fields. get() resolves them through provideInstance and
 * returns a newly constructed AddCoins each time, while newAddCoins offers the same construction
 * for callers holding concrete repositories.
 */
package com.talveren.app.domain.usecases.internal;

import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AddCoins_Factory implements Factory<AddCoins> {
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public AddCoins_Factory(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        this.preferenceRepositoryProvider = provider;
        this.userRepositoryProvider = provider2;
    }

    public static AddCoins_Factory create(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        return new AddCoins_Factory(provider, provider2);
    }

    public static AddCoins newAddCoins(PreferenceRepository preferenceRepository, UserRepository userRepository) {
        return new AddCoins(preferenceRepository, userRepository);
    }

    public static AddCoins provideInstance(Provider<PreferenceRepository> provider, Provider<UserRepository> provider2) {
        // Resolves both providers at call time, so a failure inside a provider surfaces here,
        // before AddCoins is constructed.
        return new AddCoins(provider.get(), provider2.get());
    }

    @Override
    public AddCoins get() {
        return provideInstance(this.preferenceRepositoryProvider, this.userRepositoryProvider);
    }
}
