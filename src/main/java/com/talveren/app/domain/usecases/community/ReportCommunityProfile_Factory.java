/*
 * Creates ReportCommunityProfile use cases, which depend on a community repository and a
 * preference repository. The factory keeps one provider for each. get() delegates to
 * provideInstance, so the instance method and static callers share one construction path. Each
 * get() call yields a new ReportCommunityProfile.
 */
package com.talveren.app.domain.usecases.community;

import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.PreferenceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReportCommunityProfile_Factory implements Factory<ReportCommunityProfile> {
    public final Provider<CommunityRepository> communityRepositoryProvider;
    public final Provider<PreferenceRepository> preferenceRepositoryProvider;

    public ReportCommunityProfile_Factory(Provider<CommunityRepository> provider, Provider<PreferenceRepository> provider2) {
        this.communityRepositoryProvider = provider;
        this.preferenceRepositoryProvider = provider2;
    }

    public static ReportCommunityProfile_Factory create(Provider<CommunityRepository> provider, Provider<PreferenceRepository> provider2) {
        return new ReportCommunityProfile_Factory(provider, provider2);
    }

    /**
     * Unlike the provider paths, this one takes repositories that are already resolved; community
     * comes first, matching the constructor.
     */
    public static ReportCommunityProfile newReportCommunityProfile(CommunityRepository communityRepository, PreferenceRepository preferenceRepository) {
        return new ReportCommunityProfile(communityRepository, preferenceRepository);
    }

    public static ReportCommunityProfile provideInstance(Provider<CommunityRepository> provider, Provider<PreferenceRepository> provider2) {
        // Each call pulls values from both providers; whether those are shared objects depends on
        // how the providers themselves are bound.
        return new ReportCommunityProfile(provider.get(), provider2.get());
    }

    @Override
    public ReportCommunityProfile get() {
        return provideInstance(this.communityRepositoryProvider, this.preferenceRepositoryProvider);
    }
}
