package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.analytics.AnalyticsManager;
import app.data.mapper.EntityMapper;
import app.data.repository.ChatDataSource;
import app.data.repository.CommunityPostRepository;
import app.data.repository.CourseDataSource;
import app.data.repository.DictionaryRemoteDataSource;
import app.data.repository.NotificationRemoteDataSource;
import app.data.repository.OfferRemoteDataSource;
import app.data.repository.OffersDataSource;
import app.data.repository.PaymentRepository2;
import app.data.repository.QuestionRepository;
import app.data.repository.RemoteTransactionDataSource;
import app.data.repository.RewardRemoteDataSource;
import app.data.repository.RhythmChatRemoteSource;
import app.data.repository.ShopRemoteDataSource;
import app.data.repository.UserRemoteDataSource;
import app.data.stub.QuestionStub;
import app.data.stub.StubCourseRepository;
import app.data.stub.UserStub;
import app.di.providers.QuizFactory;
import app.di.providers.QuizModule;
import app.di.providers.UserProgressFactory;
import app.di.providers.UserProgressModule;
import app.feed.tracking.ViewModelFactory;
import app.speech.AudioPlayer;
import app.speech.LegacyTtsPlayer;
import app.speech.SpeechRecognizerHolder;
import app.speech.TtsPlayer;
import app.video.meta.YouTubeExtractor;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talveren.app.data.remote.Api;
import com.talveren.app.data.remote.OldApi;
import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.ChatRepository;
import com.talveren.app.domain.CommunityRepository;
import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.DailyRewardRepository;
import com.talveren.app.domain.DictionaryRepository;
import com.talveren.app.domain.NotificationRepository;
import com.talveren.app.domain.OfferRepository;
import com.talveren.app.domain.OperationsManager;
import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.QuestionsRepository;
import com.talveren.app.domain.RhythmChatRepository;
import com.talveren.app.domain.ShopRepository;
import com.talveren.app.domain.TechnographicsRepository;
import com.talveren.app.domain.TransactionRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.Quiz;
import com.talveren.app.domain.entities.controllers.UserProgress;
import com.talveren.app.presentation.TalverenApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import retrofit2.Retrofit;

/**
 * The implementation of {@link AppComponent}, written as Dagger would generate it (no annotation
 * processor runs): the modules, one provider per binding (the module's *Factory class where there
 * is one), @Singleton bindings held in DoubleCheck, and the map of Activity/Fragment/Service class
 * to subcomponent builder that the DispatchingAndroidInjector reads.
 *
 * Subcomponent builders are inner classes named as their *Provider / *BuilderProvider files
 * create them ({@code owner.new XSubcomponentBuilder(null)}); each one is added here, with one
 * entry in {@link #mapOfClassOfAndProviderOfAndroidInjectorFactoryOf()}, when its screen and
 * its ViewModel are in the build.
 */
@SuppressWarnings({"unchecked", "rawtypes", "unused"})
public final class AppComponent2 implements AppComponent {
    private final AppModule appModule;
    private final NetworkModule networkModule;
    private final DataModule dataModule;
    private final OperationsModule operationsModule;
    private final TechnographicsModule technographicsModule;
    private final QuizModule quizModule;
    private final UserProgressModule userProgressModule;

    // AppModule
    private Provider<Context> contextProvider;
    private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;
    private Provider<LegacyTtsPlayer> legacyTtsPlayerProvider;
    private Provider<AudioPlayer> audioPlayerProvider;
    private Provider<DatabaseReference> databaseReferenceProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<YouTubeExtractor> youTubeExtractorProvider;
    private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    private Provider<SpeechRecognizerHolder> speechRecognizerHolderProvider;
    private Provider<TtsPlayer> ttsPlayerProvider;
    private Provider<AnalyticsManager> analyticsManagerProvider;

    // DataModule and NetworkModule
    private Provider<EntityMapper> entityMapperProvider;
    private Provider<PreferenceRepository> preferenceRepositoryProvider;
    private Provider<ArrayList<Interceptor>> interceptorsProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<Api> apiProvider;
    private Provider<OldApi> oldApiProvider;
    private Provider<UserRemoteDataSource> userRemoteDataSourceProvider;
    private Provider<UserStub> userStubProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<StubCourseRepository> stubCourseRepositoryProvider;
    private Provider<CourseDataSource> courseDataSourceProvider;
    private Provider<CourseRepository> courseRepositoryProvider;
    private Provider<QuestionStub> questionStubProvider;
    private Provider<QuestionRepository> questionRepositoryProvider;
    private Provider<QuestionsRepository> questionsRepositoryProvider;
    private Provider<OffersDataSource> offersDataSourceProvider;
    private Provider<AwardsRepository> awardsRepositoryProvider;
    private Provider<PaymentRepository2> paymentRepository2Provider;
    private Provider<PaymentRepository> paymentRepositoryProvider;
    private Provider<DictionaryRepository> dictionaryRepositoryProvider;
    private Provider<ShopRepository> shopRepositoryProvider;
    private Provider<TransactionRepository> transactionRepositoryProvider;
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<NotificationRepository> notificationRepositoryProvider;
    private Provider<DailyRewardRepository> dailyRewardRepositoryProvider;
    private Provider<RhythmChatRepository> rhythmChatRepositoryProvider;
    private Provider<OfferRepository> offerRepositoryProvider;
    private Provider<CommunityRepository> communityRepositoryProvider;

    // QuizModule, UserProgressModule, OperationsModule, TechnographicsModule
    private Provider<Quiz> quizProvider;
    private Provider<UserProgress> userProgressProvider;
    private Provider<OperationsManager> operationsManagerProvider;
    private Provider<TechnographicsRepository> technographicsRepositoryProvider;

    private AppComponent2(Builder builder) {
        this.appModule = builder.appModule;
        this.networkModule = builder.networkModule;
        this.dataModule = builder.dataModule;
        this.operationsModule = builder.operationsModule;
        this.technographicsModule = builder.technographicsModule;
        this.quizModule = builder.quizModule;
        this.userProgressModule = builder.userProgressModule;
        initialize();
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    private void initialize() {
        contextProvider = DoubleCheck.provider(new ContextFactory(appModule));
        firebaseRemoteConfigProvider = DoubleCheck.provider(new HttpClientFactory(appModule));
        legacyTtsPlayerProvider = DoubleCheck.provider(new ProvideStorageFactory(appModule));
        audioPlayerProvider = DoubleCheck.provider(new ProvideCacheFactory(appModule));
        databaseReferenceProvider = DoubleCheck.provider(new ProvideClockFactory(appModule));
        sharedPreferencesProvider = DoubleCheck.provider((Provider<SharedPreferences>) appModule::provideSharedPreferences);
        youTubeExtractorProvider = DoubleCheck.provider(new DatabaseFactory(appModule));
        eventBusProvider = appModule::provideEventBus;
        speechRecognizerHolderProvider = DoubleCheck.provider(new ProvideSettingsFactory(appModule));
        ttsPlayerProvider = DoubleCheck.provider(new ProvideLoggerFactory(appModule));

        entityMapperProvider = EntityMapper::new;
        preferenceRepositoryProvider = new PreferenceRepositoryFactory(dataModule, contextProvider, firebaseRemoteConfigProvider);
        analyticsManagerProvider = DoubleCheck.provider(new PreferencesFactory(appModule, contextProvider, preferenceRepositoryProvider));
        interceptorsProvider = new InterceptorsFactory(networkModule, preferenceRepositoryProvider);
        retrofitProvider = new RetrofitFactory(networkModule, interceptorsProvider);
        apiProvider = new ApiFactory(networkModule, retrofitProvider);
        oldApiProvider = new OldApiFactory(networkModule, preferenceRepositoryProvider);

        userRemoteDataSourceProvider = new ProvideDataStoreFactory(dataModule, contextProvider, apiProvider, oldApiProvider, entityMapperProvider, preferenceRepositoryProvider);
        userStubProvider = new SettingsFactory(dataModule);
        userRepositoryProvider = DoubleCheck.provider(new ProvideUserRepositoryFactory(dataModule, userStubProvider, userRemoteDataSourceProvider, preferenceRepositoryProvider));
        stubCourseRepositoryProvider = new ServiceFactory(dataModule);
        courseDataSourceProvider = new ProvideRemoteSourceFactory(dataModule, apiProvider, entityMapperProvider);
        courseRepositoryProvider = DoubleCheck.provider(new CourseRepositoryFactory(dataModule, stubCourseRepositoryProvider, courseDataSourceProvider, preferenceRepositoryProvider));
        questionStubProvider = new CoreServiceFactory(dataModule);
        questionRepositoryProvider = new ProvideUserProgressFactory(dataModule, apiProvider, entityMapperProvider);
        questionsRepositoryProvider = new ProvideQuestionsRepositoryFactory(dataModule, questionStubProvider, questionRepositoryProvider);
        offersDataSourceProvider = new AnalyticsFactory(dataModule, apiProvider, entityMapperProvider);
        awardsRepositoryProvider = new AwardsRepositoryFactory(dataModule, offersDataSourceProvider);
        paymentRepository2Provider = new ProvideLessonRepositoryFactory(dataModule, apiProvider, entityMapperProvider);
        paymentRepositoryProvider = new PaymentRepositoryFactory(dataModule, paymentRepository2Provider);

        // Bindings whose module has no *Factory class: the module method, called as Dagger would.
        dictionaryRepositoryProvider = () -> dataModule.provideDictionaryRepository(
                dataModule.provideDictionaryLocalSource(),
                dataModule.provideDictionaryRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        shopRepositoryProvider = () -> dataModule.provideShopRepository(
                dataModule.provideShopLocalSource(),
                dataModule.provideShopRemoteSource(apiProvider.get(), entityMapperProvider.get()),
                preferenceRepositoryProvider.get());
        transactionRepositoryProvider = () -> dataModule.provideTransactionRepository(
                dataModule.provideTransactionLocalSource(),
                dataModule.provideTransactionRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        chatRepositoryProvider = () -> dataModule.provideChatRepository(
                dataModule.provideChatLocalSource(),
                dataModule.provideChatRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        notificationRepositoryProvider = () -> dataModule.provideNotificationRepository(
                dataModule.provideNotificationLocalSource(),
                new NotificationRemoteDataSource(apiProvider.get(), entityMapperProvider.get()));
        dailyRewardRepositoryProvider = () -> dataModule.provideDailyRewardRepository(
                dataModule.provideDailyRewardLocalSource(),
                dataModule.provideDailyRewardRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        rhythmChatRepositoryProvider = () -> dataModule.provideRhythmChatRepository(
                dataModule.provideRhythmChatRemoteSource(apiProvider.get(), entityMapperProvider.get(),
                        databaseReferenceProvider.get(), preferenceRepositoryProvider.get()));
        offerRepositoryProvider = () -> dataModule.provideOfferRepository(
                dataModule.provideOfferLocalSource(),
                dataModule.provideOfferRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        communityRepositoryProvider = () -> dataModule.provideCommunityRepository(
                dataModule.provideCommunityLocalSource(),
                dataModule.provideCommunityRemoteSource(apiProvider.get(), entityMapperProvider.get()),
                youTubeExtractorProvider.get());

        quizProvider = DoubleCheck.provider(new QuizFactory(quizModule, courseRepositoryProvider, questionsRepositoryProvider, userRepositoryProvider));
        userProgressProvider = DoubleCheck.provider(new UserProgressFactory(userProgressModule, userRepositoryProvider, courseRepositoryProvider, awardsRepositoryProvider, paymentRepositoryProvider, preferenceRepositoryProvider));
        operationsManagerProvider = () -> operationsModule.provideOperationsManager(apiProvider.get(), entityMapperProvider.get());
        technographicsRepositoryProvider = () -> technographicsModule.provideTechnographicsRepository(contextProvider.get());
    }

    /**
     * AndroidSupportInjectionModule's map: each injectable class to the provider of its
     * subcomponent builder. Empty until the screens with subcomponents are in the build.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(0)
                .build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /** The ViewModelFactory of a subcomponent: the one ViewModel its module binds. */
    private ViewModelFactory viewModelFactory(Class<? extends ViewModel> key, Provider<? extends ViewModel> viewModel) {
        return new ViewModelFactory(Collections.singletonMap(key, (Provider<ViewModel>) viewModel));
    }

    @Override
    public void inject(TalverenApplication instance) {
        instance.setDispatchingAndroidInjector(dispatchingAndroidInjectorOfObject());
    }

    private static final class Builder extends AppComponent.Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private DataModule dataModule;
        private OperationsModule operationsModule;
        private TechnographicsModule technographicsModule;
        private QuizModule quizModule;
        private UserProgressModule userProgressModule;
        private TalverenApplication seedInstance;

        @Override
        public AppComponent.Builder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        @Override
        public AppComponent.Builder setNetworkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        @Override
        public void seedInstance(TalverenApplication instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            Preconditions.checkBuilderRequirement(seedInstance, TalverenApplication.class);
            dataModule = new DataModule();
            operationsModule = new OperationsModule();
            technographicsModule = new TechnographicsModule();
            quizModule = new QuizModule();
            userProgressModule = new UserProgressModule();
            return new AppComponent2(this);
        }
    }
}
