/*
 * Wires the data layer into a Dagger graph by building the implementations of the domain
 * repository interfaces. Each implementation is made from a remote source, which is built from Api
 * and EntityMapper, and usually also from a local object constructed with no arguments. Dagger
 * fills every provider parameter from another binding in the same component. Data therefore flows
 * from those sources into the repository implementations, and the rest of the app receives them
 * only by interface type. Most providers are unscoped and create a new object per injection, while
 * the user and course repositories are @Singleton and shared for the component's lifetime.
 */
package app.di

import android.content.Context
import app.data.mapper.EntityMapper
import app.data.repository.ChatDataSource
import app.data.repository.CommunityPostRepository
import app.data.repository.CourseDataSource
import app.data.repository.DictionaryRemoteDataSource
import app.data.repository.NotificationRemoteDataSource
import app.data.repository.OfferRemoteDataSource
import app.data.repository.OffersDataSource
import app.data.repository.PaymentRepository2
import app.data.repository.QuestionRepository
import app.data.repository.RemoteTransactionDataSource
import app.data.repository.RewardRemoteDataSource
import app.data.repository.RhythmChatRemoteSource
import app.data.repository.ShopRemoteDataSource
import app.data.repository.UserRemoteDataSource
import app.data.repository2.AwardsRepositoryImpl
import app.data.repository2.ChatRepositoryImpl
import app.data.repository2.CommunityRepositoryImpl
import app.data.repository2.CourseRepositoryImpl
import app.data.repository2.DailyRewardRepositoryImpl
import app.data.repository2.DictionaryRepositoryImpl
import app.data.repository2.NotificationRepositoryImpl
import app.data.repository2.OfferRepositoryImpl
import app.data.repository2.PaymentRepositoryImpl
import app.data.repository2.PreferenceRepositoryImpl
import app.data.repository2.QuestionsRepositoryImpl
import app.data.repository2.RhythmChatRepositoryImpl
import app.data.repository2.ShopRepositoryImpl
import app.data.repository2.TransactionRepositoryImpl
import app.data.repository2.UserRepositoryImpl
import app.data.stub.RedeemCoinStub
import app.data.stub.ShopBookingStub
import app.data.stub.QuestionStub
import app.data.stub.StubBannerRepository
import app.data.stub.StubChatRepository
import app.data.stub.StubCommunityRepository
import app.data.stub.StubCourseRepository
import app.data.stub.StubDictionaryRepository
import app.data.stub.StubNotificationRepository
import app.data.stub.StubRewardRepository
import app.data.stub.UserStub
import app.video.meta.YouTubeExtractor
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.OldApi
import com.talveren.app.domain.AwardsRepository
import com.talveren.app.domain.ChatRepository
import com.talveren.app.domain.CommunityRepository
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.DailyRewardRepository
import com.talveren.app.domain.DictionaryRepository
import com.talveren.app.domain.NotificationRepository
import com.talveren.app.domain.OfferRepository
import com.talveren.app.domain.PaymentRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.QuestionsRepository
import com.talveren.app.domain.RhythmChatRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.TransactionRepository
import com.talveren.app.domain.UserRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {
    @Provides
    fun provideUserRemoteSource(
        context: Context,
        api: Api, oldApi: OldApi,
        mapper: EntityMapper,
        preferenceRepository: PreferenceRepository
    ): UserRemoteDataSource {
        // PreferenceRepository comes from providePreferenceRepository below. Because that provider
        // is unscoped, this source receives its own PreferenceRepositoryImpl instance rather than
        // one shared with the repositories.
        return UserRemoteDataSource(context, api, oldApi, mapper, preferenceRepository)
    }

    @Provides
    fun provideChatLocalSource(): StubChatRepository {
        // Unscoped, so every injection of StubChatRepository gets a fresh instance. Here it
        // becomes the local half of provideChatRepository.
        return StubChatRepository()
    }

    @Provides
    fun provideCommunityLocalSource(): StubCommunityRepository {
        return StubCommunityRepository()
    }

    @Provides
    fun provideCourseLocalSource(): StubCourseRepository {
        return StubCourseRepository()
    }

    @Provides
    fun provideDailyRewardRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): RewardRemoteDataSource {
        // Consumed as the remote argument of provideDailyRewardRepository, paired with
        // StubRewardRepository.
        return RewardRemoteDataSource(api, mapper)
    }

    @Provides
    fun provideDictionaryRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): DictionaryRemoteDataSource {
        return DictionaryRemoteDataSource(api, mapper)
    }

    @Provides
    fun provideQuestionsLocalSource(): QuestionStub {
        return QuestionStub()
    }

    @Provides
    fun providePaymentRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): PaymentRepository2 {
        // PaymentRepository2 is a data source type, distinct from the domain PaymentRepository.
        // providePaymentRepository wraps it in PaymentRepositoryImpl, which is what callers asking
        // for PaymentRepository receive.
        return PaymentRepository2(api, mapper)
    }

    @Provides
    fun provideTransactionLocalSource(): RedeemCoinStub {
        return RedeemCoinStub()
    }

    @Provides
    fun provideUserLocalSource(): UserStub {
        return UserStub()
    }

    @Provides
    fun provideTransactionRemoteSource(
        api: Api, mapper: EntityMapper
    ): RemoteTransactionDataSource {
        // Paired with RedeemCoinStub in provideTransactionRepository. The two are separate
        // bindings, so each repository instance gets its own pair.
        return RemoteTransactionDataSource(api, mapper)
    }

    @Provides
    fun provideChatRemoteSource(api: Api, mapper: EntityMapper): ChatDataSource {
        return ChatDataSource(api, mapper)
    }

    @Provides
    fun provideCommunityRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): CommunityPostRepository {
        // Bound by its concrete class and used only as the remote argument of
        // provideCommunityRepository. It is not the domain CommunityRepository, which has its own
        // provider.
        return CommunityPostRepository(api, mapper)
    }

    @Provides
    fun provideCourseRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): CourseDataSource {
        return CourseDataSource(api, mapper)
    }

    @Provides

    fun provideOfferRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): OfferRemoteDataSource {
        return OfferRemoteDataSource(api, mapper)
    }

    @Provides
    fun provideQuestionsRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): QuestionRepository {
        // QuestionRepository, the data source here, differs by one letter from the domain
        // QuestionsRepository. Injecting the wrong one still compiles whenever a constructor
        // happens to accept it.
        return QuestionRepository(api, mapper)
    }

    @Provides
    fun provideShopRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): ShopRemoteDataSource {
        return ShopRemoteDataSource(api, mapper)
    }

    /**
     * The remote source receives the database reference and PreferenceRepository as well as the
     * usual Api and mapper. Whatever supplies the DatabaseReference binding must be in the same component
     * graph, or the build fails.
     */
    @Provides
    fun provideRhythmChatRemoteSource(
        api: Api,
        mapper: EntityMapper,
        databaseReference: com.google.firebase.database.DatabaseReference,
        preferenceRepository: PreferenceRepository
    ): RhythmChatRemoteSource {
        return RhythmChatRemoteSource(api, mapper, databaseReference, preferenceRepository)
    }

    @Provides
    fun provideDictionaryLocalSource(): StubDictionaryRepository {
        return StubDictionaryRepository()
    }

    @Provides
    fun provideOfferLocalSource(): StubBannerRepository {
        return StubBannerRepository()
    }

    @Provides
    fun provideShopLocalSource(): ShopBookingStub {
        return ShopBookingStub()
    }

    @Provides
    fun provideNotificationLocalSource(): StubNotificationRepository {
        return StubNotificationRepository()
    }

    @Provides
    fun provideDailyRewardLocalSource(): StubRewardRepository {
        return StubRewardRepository()
    }

    @Provides
    fun provideAwardsRemoteSource(
        api: Api,
        mapper: EntityMapper
    ): OffersDataSource {
        // The awards repository draws on OffersDataSource, a type separate from
        // OfferRemoteDataSource, which the offer repository uses.
        return OffersDataSource(api, mapper)
    }

    @Provides
    fun provideAwardsRepository(
        remote: OffersDataSource,
    ): AwardsRepository {
        // No local object takes part here; AwardsRepositoryImpl is built from the remote source
        // alone.
        return AwardsRepositoryImpl(remote)
    }

    @Provides
    fun provideDictionaryRepository(
        local: StubDictionaryRepository,
        remote: DictionaryRemoteDataSource
    ): DictionaryRepository {
        return DictionaryRepositoryImpl(local, remote)
    }

    @Provides
    @Singleton
    fun provideUserRepository(
        local: UserStub,
        remote: UserRemoteDataSource,
        preferenceRepository: PreferenceRepository
    ): UserRepository {
        return UserRepositoryImpl(local, remote, preferenceRepository)
    }

    /**
     * Scoped like the user repository. Its StubCourseRepository and CourseDataSource are built on
     * the first request and kept for the component's lifetime.
     */
    @Provides
    @Singleton
    fun provideCourseRepository(
        local: StubCourseRepository,
        remote: CourseDataSource,
        preferenceRepository: PreferenceRepository
    ): CourseRepository {
        return CourseRepositoryImpl(local, remote, preferenceRepository)
    }

    @Provides
    fun provideQuestionsRepository(
        local: QuestionStub,
        remote: QuestionRepository
    ): QuestionsRepository {
        return QuestionsRepositoryImpl(local, remote)
    }

    @Provides
    fun providePreferenceRepository(
        context: Context,
        firebaseRemoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig
    ): PreferenceRepository {
        // Android returns the same process-wide SharedPreferences object for a given name. So
        // although each call builds a new PreferenceRepositoryImpl, every instance reads and
        // writes the same two stores.
        val defaultPreferences =
            context.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        val encryptedPreferences =
            context.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        // The positional order of the two stores decides which one the implementation treats as
        // its default and which as its encrypted store, so it must match the constructor's
        // parameter order.
        return PreferenceRepositoryImpl(
            firebaseRemoteConfig,
            defaultPreferences,
            encryptedPreferences
        )
    }

    @Provides
    fun provideShopRepository(
        local: ShopBookingStub,
        remote: ShopRemoteDataSource,
        preferenceRepository: PreferenceRepository
    ): ShopRepository {
        return ShopRepositoryImpl(local, remote)
    }

    @Provides
    fun providePaymentRepository(dataSource: PaymentRepository2): PaymentRepository {
        // Takes no local object; PaymentRepositoryImpl delegates to the single PaymentRepository2
        // source.
        return PaymentRepositoryImpl(dataSource)
    }

    @Provides
    fun provideTransactionRepository(
        local: RedeemCoinStub,
        remote: RemoteTransactionDataSource
    ): TransactionRepository {
        return TransactionRepositoryImpl(local, remote)
    }

    @Provides
    fun provideChatRepository(
        local: StubChatRepository,
        remote: ChatDataSource
    ): ChatRepository {
        // ChatRepositoryImpl combines the stub from provideChatLocalSource with the remote
        // ChatDataSource.
        return ChatRepositoryImpl(local, remote)
    }

    @Provides
    fun provideNotificationRepository(
        local: StubNotificationRepository,
        remote: NotificationRemoteDataSource
    ): NotificationRepository {
        return NotificationRepositoryImpl(local, remote)
    }

    @Provides
    fun provideDailyRewardRepository(
        local: StubRewardRepository,
        remote: RewardRemoteDataSource
    ): DailyRewardRepository {
        return DailyRewardRepositoryImpl(local, remote)
    }

    @Provides
    fun provideRhythmChatRepository(
        remote: RhythmChatRemoteSource
    ): RhythmChatRepository {
        // RhythmChatRemoteSource brings in the DatabaseReference requirement, so any injection of
        // RhythmChatRepository needs that binding resolvable in the component as well.
        return RhythmChatRepositoryImpl(remote)
    }

    @Provides
    fun provideOfferRepository(
        local: StubBannerRepository,
        remote: OfferRemoteDataSource,
    ): OfferRepository {
        // Combines StubBannerRepository as the local half with OfferRemoteDataSource.
        return OfferRepositoryImpl(local, remote)
    }

    @Provides
    fun provideCommunityRepository(
        local: StubCommunityRepository,
        remote: CommunityPostRepository,
        youTubeExtractor: YouTubeExtractor
    ): CommunityRepository {
        // YouTubeExtractor is this repository's only dependency beyond its local and remote
        // sources. It must be resolvable in the component like the others, or the build fails.
        return CommunityRepositoryImpl(local, remote, youTubeExtractor)
    }
}
