/*
 * Supplies FetchCommunitySuggestionList objects from a community repository provider and a
 * preference repository provider. get() hands both stored providers to provideInstance, which
 * resolves them and passes the community repository first and the preference repository second to
 * the constructor. newFetchCommunitySuggestionList performs the same construction from
 * repositories the caller already holds.
 */
package com.talveren.app.domain.usecases;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FetchCommunitySuggestionList_Factory implements Factory<FetchCommunitySuggestionList> {
    /**
     * Kept unresolved; each get() asks it again for a repository.
     */
    public final Provider<CommunityRepository> communityRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public FetchCommunitySuggestionList_Factory(final Provider<CommunityRepository> communityRepositoryProvider,
            final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        this.communityRepositoryProvider = communityRepositoryProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override
    public FetchCommunitySuggestionList get() {
        return provideInstance( communityRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchCommunitySuggestionList_Factory create(final Provider<CommunityRepository> communityRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        return new FetchCommunitySuggestionList_Factory( communityRepositoryProvider, preferenceRepositoryProvider);
    }

    public static FetchCommunitySuggestionList newFetchCommunitySuggestionList(final CommunityRepository communityRepository, final PreferenceRepository preferenceRepository) {
        return new FetchCommunitySuggestionList( communityRepository, preferenceRepository);
    }

    public static FetchCommunitySuggestionList provideInstance(final Provider<CommunityRepository> communityRepositoryProvider, final Provider<PreferenceRepository> preferenceRepositoryProvider) {
        // A fresh FetchCommunitySuggestionList is made on every call, and a null provider here
        // surfaces as NullPointerException at this point rather than at construction.
        return new FetchCommunitySuggestionList( communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }
}
