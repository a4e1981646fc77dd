/*
 * Produces UpdateUser instances for the dependency graph from a single UserRepository provider,
 * which get() reads anew on every call before constructing the use case.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUser_Factory implements Factory<UpdateUser> {
    public final Provider<UserRepository> userRepositoryProvider;

    public UpdateUser_Factory(Provider<UserRepository> provider) {
        this.userRepositoryProvider = provider;
    }

    public static UpdateUser_Factory create(Provider<UserRepository> provider) {
        return new UpdateUser_Factory(provider);
    }

    /**
     * Construction path for callers that already hold a UserRepository; no provider is consulted.
     */
    public static UpdateUser newUpdateUser(UserRepository userRepository) {
        return new UpdateUser(userRepository);
    }

    public static UpdateUser provideInstance(Provider<UserRepository> provider) {
        return new UpdateUser(provider.get());
    }

    @Override
    public UpdateUser get() {
        return provideInstance(this.userRepositoryProvider);
    }
}
