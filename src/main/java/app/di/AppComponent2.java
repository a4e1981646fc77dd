/*
 * Builds the application's whole object graph by hand and injects every activity, fragment and the
 * messaging service from it. The constructor copies the seven modules from Builder, and
 * initialize() then wires the providers in dependency order: the DoubleCheck-wrapped ones are
 * app-wide singletons, and the rest run their factory or module method on every get(). A target is
 * injected when DispatchingAndroidInjector finds its class in the class-to-builder map and that
 * builder hands back one of the inject* methods. Those methods fill setters with singletons or
 * with ViewModels and use cases that the private get* methods assemble anew on each injection.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModel;

import app.analytics.AnalyticsManager;
import app.banner.BannerFragment;
import app.community.post.CommunityFragment;
import app.conversation.learn.ConversationLearnDialog;
import app.conversation.learn.LearnDialogFragment;
import app.conversations.ConversationViewModel;
import app.course.adapter.CourseListViewModel;
import app.course.maps.ExploreFragment;
import app.course.maps.ExploreViewModel;
import app.courses.purchase.CoursePurchaseViewModel;
import app.dailyreward.DailyRewardViewModel;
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
import app.entry.SplashViewModel;
import app.exercise.DialogueFragment;
import app.exercise.FibFragment;
import app.exercise.GlcFragment;
import app.exercise.LearnCardFragment;
import app.exercise.LessonMediaFragment;
import app.exercise.McqFragment;
import app.exercise.MtfFragment;
import app.exercise.QuestionFragmentFactory;
import app.exercise.SeqFragment;
import app.exercise.SpeakFragment;
import app.exercise.TrueFalseFragment;
import app.feed.tracking.ViewModelFactory;
import app.grammar.GrammarViewModel;
import app.lesson.QuizViewModel;
import app.lesson.ui.MtfFeedbackFragment;
import app.login.state.VideoViewModel;
import app.mapper.PresentationMapper;
import app.mycourse.MyCoursesViewModel;
import app.navigation.maps.MapsFragment;
import app.news.LaughFragment;
import app.news.LaughViewModel;
import app.news.NewsFragment;
import app.news.NewsViewModel;
import app.news.NotificationFragment;
import app.news.NotificationViewModel;
import app.onboarding.CommunityOnboardingDialog;
import app.onboarding.OnboardingViewModel;
import app.payment.listeners.StreakViewModel;
import app.practice.callbacks.PracticeViewModel;
import app.presentation.community.wall.UserWallViewModel;
import app.presentation.home.HomeFragment;
import app.presentation.profile.ProfileViewModel;
import app.presentation.shop.ShopFragment;
import app.profile.rewards.FeedbackViewModel;
import app.quiz.chat.ChatFragment;
import app.quiz.chat.SessionViewModel;
import app.quiz.session.QuizSessionViewModel;
import app.refer.ReferAndEarnViewModel;
import app.result.observers.QuizResultViewModel;
import app.rhythm.chat.RhythmChatFragment;
import app.rhythm.chat.RhythmChatViewModel;
import app.rhythm.chat.RhythmFragment;
import app.shop.details.DatePickerFragment;
import app.shop.details.ShopDetailsViewModel;
import app.shop.details.TimePickerFragment;
import app.speech.AudioPlayer;
import app.speech.LegacyTtsPlayer;
import app.speech.SpeechRecognizerHolder;
import app.speech.TtsPlayer;
import app.taltelix.ui.AnswerViewModel;
import app.taltelix.ui.TopicViewModel;
import app.transaction.wallet.TransactionViewModel;
import app.ui.dictionary.CommunityDictionaryFragment;
import app.ui.onboarding.language.LanguageDialogFragment;
import app.ui.onboarding.language.LanguageViewModel;
import app.ui.onboarding.language.WelcomeCommunityFragment;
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
import com.talveren.app.domain.usecases.AddAndUpdateCoins;
import com.talveren.app.domain.usecases.AddCoinsOnSharePost;
import com.talveren.app.domain.usecases.AwardFreeSessionToUser;
import com.talveren.app.domain.usecases.AwardRewards;
import com.talveren.app.domain.usecases.CancelBookingDetails;
import com.talveren.app.domain.usecases.ChangeUserCourse;
import com.talveren.app.domain.usecases.CheckUserResponse;
import com.talveren.app.domain.usecases.ClearPreferences;
import com.talveren.app.domain.usecases.CommunityDeleteComments;
import com.talveren.app.domain.usecases.CommunityDeletePost;
import com.talveren.app.domain.usecases.CommunityReportPost;
import com.talveren.app.domain.usecases.ConvertSpeechToText;
import com.talveren.app.domain.usecases.DeductAndUpdateCoins;
import com.talveren.app.domain.usecases.EnableAdFree;
import com.talveren.app.domain.usecases.FetchAllAudioUrls;
import com.talveren.app.domain.usecases.FetchAllCourses;
import com.talveren.app.domain.usecases.FetchAllOffers;
import com.talveren.app.domain.usecases.FetchAllShopItems;
import com.talveren.app.domain.usecases.FetchCommunitySuggestionList;
import com.talveren.app.domain.usecases.FetchCorrectQuestionsAttempted;
import com.talveren.app.domain.usecases.FetchCourseByLangPair;
import com.talveren.app.domain.usecases.FetchMyCourses;
import com.talveren.app.domain.usecases.FetchNextQuestion;
import com.talveren.app.domain.usecases.FetchRedeemOperatorData;
import com.talveren.app.domain.usecases.FetchShopCategoryItems;
import com.talveren.app.domain.usecases.FetchShopDetails;
import com.talveren.app.domain.usecases.FetchTransactionDetails;
import com.talveren.app.domain.usecases.FetchVersionNumber;
import com.talveren.app.domain.usecases.FinishDiagnosticTest;
import com.talveren.app.domain.usecases.FinishGrammarUnit;
import com.talveren.app.domain.usecases.FinishLesson;
import com.talveren.app.domain.usecases.FinishPracticeTest;
import com.talveren.app.domain.usecases.GetBonusMultiplier;
import com.talveren.app.domain.usecases.GetBookingData;
import com.talveren.app.domain.usecases.GetChatItem;
import com.talveren.app.domain.usecases.GetCommunityParams;
import com.talveren.app.domain.usecases.GetCommunityPost;
import com.talveren.app.domain.usecases.GetCommunityPostList;
import com.talveren.app.domain.usecases.GetConvertedAmount;
import com.talveren.app.domain.usecases.GetCurrentCourse;
import com.talveren.app.domain.usecases.GetCurrentLesson;
import com.talveren.app.domain.usecases.GetDailyRewards;
import com.talveren.app.domain.usecases.GetFreeSessionForReward;
import com.talveren.app.domain.usecases.GetModule;
import com.talveren.app.domain.usecases.GetModulesForUser;
import com.talveren.app.domain.usecases.GetNotifications;
import com.talveren.app.domain.usecases.GetOffers;
import com.talveren.app.domain.usecases.GetOldUser;
import com.talveren.app.domain.usecases.GetQuizSessionResult;
import com.talveren.app.domain.usecases.GetSession;
import com.talveren.app.domain.usecases.GetSessionType;
import com.talveren.app.domain.usecases.GetUnitAndLesson;
import com.talveren.app.domain.usecases.GetUser;
import com.talveren.app.domain.usecases.GetUserById;
import com.talveren.app.domain.usecases.GetUserPostListById;
import com.talveren.app.domain.usecases.GetUserSummary;
import com.talveren.app.domain.usecases.HasSessionFinished;
import com.talveren.app.domain.usecases.IsCoursePaid;
import com.talveren.app.domain.usecases.IsFirstTimeLaunch;
import com.talveren.app.domain.usecases.IsPracticeAvailable;
import com.talveren.app.domain.usecases.IsUserLoggedIn;
import com.talveren.app.domain.usecases.LoginUser;
import com.talveren.app.domain.usecases.LookUpWord;
import com.talveren.app.domain.usecases.MarkUserReviewed;
import com.talveren.app.domain.usecases.MigrateOldUser;
import com.talveren.app.domain.usecases.ObserveUser;
import com.talveren.app.domain.usecases.PaymentDetails;
import com.talveren.app.domain.usecases.PaytmTransactionReverify;
import com.talveren.app.domain.usecases.PostChatData;
import com.talveren.app.domain.usecases.PostClaimReward;
import com.talveren.app.domain.usecases.PostCommunity;
import com.talveren.app.domain.usecases.PostCommunityComments;
import com.talveren.app.domain.usecases.PostCommunityLikes;
import com.talveren.app.domain.usecases.PostCommunityMCQAnswer;
import com.talveren.app.domain.usecases.PostNotificationData;
import com.talveren.app.domain.usecases.PostPaymentTransaction;
import com.talveren.app.domain.usecases.PostRedeemPayment;
import com.talveren.app.domain.usecases.ReportDictionaryIssue;
import com.talveren.app.domain.usecases.ReportQuestionsIssue;
import com.talveren.app.domain.usecases.RhythmConnectSocket;
import com.talveren.app.domain.usecases.RhythmDisconnectSocket;
import com.talveren.app.domain.usecases.RhythmGetChatMsg;
import com.talveren.app.domain.usecases.RhythmInitSocket;
import com.talveren.app.domain.usecases.RhythmReceiveMessage;
import com.talveren.app.domain.usecases.RhythmSendChatMsg;
import com.talveren.app.domain.usecases.RhythmSendFeedback;
import com.talveren.app.domain.usecases.RhythmSocketError;
import com.talveren.app.domain.usecases.RhythmUserInterrupted;
import com.talveren.app.domain.usecases.SetUserCourse;
import com.talveren.app.domain.usecases.ShouldShowRatingDialog;
import com.talveren.app.domain.usecases.SkipDiagnosticTest;
import com.talveren.app.domain.usecases.SkipQuestion;
import com.talveren.app.domain.usecases.StartDiagnosticTest;
import com.talveren.app.domain.usecases.StartLesson;
import com.talveren.app.domain.usecases.StartPracticeTest;
import com.talveren.app.domain.usecases.StartUnitTest;
import com.talveren.app.domain.usecases.SubmitFeedback;
import com.talveren.app.domain.usecases.UpdateRewardedField;
import com.talveren.app.domain.usecases.UpdateUser;
import com.talveren.app.domain.usecases.UpdateUserName;
import com.talveren.app.domain.usecases.UpdateUserPersona;
import com.talveren.app.domain.usecases.UpdateUserProfile;
import com.talveren.app.domain.usecases.UpdateUserToken;
import com.talveren.app.domain.usecases.community.ReportCommunityProfile;
import com.talveren.app.domain.usecases.internal.AddCoins;
import com.talveren.app.domain.usecases.operations.GetEmbeddingInfo;
import com.talveren.app.domain.usecases.operations.GetRemoteConfigIntValue;
import com.talveren.app.domain.usecases.operations.GetSettings;
import com.talveren.app.domain.usecases.operations.UpdateSettings;
import com.talveren.app.domain.usecases.quiz.GetLastAttmptedQuestion;
import com.talveren.app.domain.usecases.session.GetCurrentUnitAndLesson;
import com.talveren.app.domain.usecases.session.GetNextSessionType;
import com.talveren.app.domain.usecases.shop.FetchShopCategoryFirstItem;
import com.talveren.app.domain.usecases.user.Logout;
import com.talveren.app.presentation.TalverenApplication;
import com.talveren.app.presentation.chat.ChatActivity;
import com.talveren.app.presentation.community.VideoViewActivity;
import com.talveren.app.presentation.community.detail.SinglePostActivity;
import com.talveren.app.presentation.community.wall.UserWallActivity;
import com.talveren.app.presentation.conversations.ConversationsActivity;
import com.talveren.app.presentation.courses.CourseListActivity;
import com.talveren.app.presentation.dailyreward.DailyRewardActivity;
import com.talveren.app.presentation.dashboard.DashboardActivity;
import com.talveren.app.presentation.dictionary.DictionarySearchActivity;
import com.talveren.app.presentation.grammar.GrammarActivity;
import com.talveren.app.presentation.introduction.IntroActivity;
import com.talveren.app.presentation.lesson.LessonActivity;
import com.talveren.app.presentation.login.LoginActivity;
import com.talveren.app.presentation.mycourse.MyCoursesActivity;
import com.talveren.app.presentation.notification.NotificationActivity;
import com.talveren.app.presentation.payment.PaymentActivity;
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity;
import com.talveren.app.presentation.practice.PracticeActivity;
import com.talveren.app.presentation.profile.ProfileActivity;
import com.talveren.app.presentation.profile.ProfileStatsActivity;
import com.talveren.app.presentation.profile.completion.ProfileCompletionActivity;
import com.talveren.app.presentation.refer.ReferAndEarnActivity;
import com.talveren.app.presentation.result.ResultActivity;
import com.talveren.app.presentation.rhythm.RhythmActivity;
import com.talveren.app.presentation.services.MyFirebaseMessagingService;
import com.talveren.app.presentation.sessions.UpcomingSessionActivity;
import com.talveren.app.presentation.settings.SettingsActivity;
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity;
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity;
import com.talveren.app.presentation.splash.SplashActivity;
import com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity;
import com.talveren.app.presentation.taltelix.TalteLixActivity;
import com.talveren.app.presentation.transaction.WalletActivity;
import com.talveren.app.presentation.unittest.UnitTestActivity;
import com.talveren.app.presentation.web.WebviewActivity;

import sessions.cancel.CancelSessionViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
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
 * create them ({@code owner.new XSubcomponentBuilder(null)}); each one injects its target's
 * {@code @Inject} fields, building each unscoped class from its {@code @Inject} constructor in one
 * get-method per class. Targets that the tree lacks (MapsFragment, PreviewActivity, RhythmActivity,
 * VideoTrimmerActivity) have no builder, and their subcomponent and provider stay out of the build.
 */
@SuppressWarnings({"unchecked", "rawtypes", "unused"})
public final class AppComponent2 implements AppComponent {
    // The module instances that the factories and lambdas below call into; AppModule and
    // NetworkModule come from the caller through Builder, and the other five are always created in
    // Builder.build().
    private final AppModule appModule;
    private final NetworkModule networkModule;
    private final DataModule dataModule;
    private final OperationsModule operationsModule;
    private final TechnographicsModule technographicsModule;
    private final QuizModule quizModule;
    private final UserProgressModule userProgressModule;

    // AppModule
    private Provider<Context> contextProvider;
    // One remote config object for the app; PreferenceRepositoryFactory and RhythmChatFragment
    // both receive this same memoized instance.
    private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;
    // Read only by DictionarySearchActivity; ChatActivity and RhythmChatFragment get
    // ttsPlayerProvider instead.
    private Provider<LegacyTtsPlayer> legacyTtsPlayerProvider;
    // One AudioPlayer is shared by every exercise fragment and dialog that takes one
    // (DialogueFragment, McqFragment, SpeakFragment and the rest) and by RhythmChatFragment.
    private Provider<AudioPlayer> audioPlayerProvider;
    // A singleton whose only reader is the rhythm chat remote source built in
    // rhythmChatRepositoryProvider.
    private Provider<DatabaseReference> databaseReferenceProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    // Read only by the community repository lambda, so all community use cases work with the same
    // extractor.
    private Provider<YouTubeExtractor> youTubeExtractorProvider;
    // Not memoized: each get() calls appModule.provideEventBus(), and CourseListActivity is the
    // only target that asks for it.
    private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    // Memoized, so ChatActivity and RhythmChatFragment both hold the same SpeechRecognizerHolder
    // object.
    private Provider<SpeechRecognizerHolder> speechRecognizerHolderProvider;
    // Memoized like the recognizer, so ChatActivity and RhythmChatFragment share one TtsPlayer.
    private Provider<TtsPlayer> ttsPlayerProvider;
    // Grouped with the AppModule bindings but assigned only after preferenceRepositoryProvider,
    // because its factory captures that provider when it is created.
    private Provider<AnalyticsManager> analyticsManagerProvider;

    // DataModule and NetworkModule
    private Provider<EntityMapper> entityMapperProvider;
    // Unscoped: every get() goes through PreferenceRepositoryFactory, and nearly every use case
    // and several targets below take its result; whether those calls yield one object depends on
    // that factory.
    private Provider<PreferenceRepository> preferenceRepositoryProvider;
    // Network chain in which each link captures the one before it: preferences feed the
    // interceptor list, the list feeds Retrofit, and Retrofit feeds Api. None of these is wrapped
    // in DoubleCheck here.
    private Provider<ArrayList<Interceptor>> interceptorsProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<Api> apiProvider;
    // Unlike Api, OldApi is built from preferences alone and does not pass through Retrofit.
    private Provider<OldApi> oldApiProvider;
    // Reached by screens only through userRepositoryProvider; its DoubleCheck wrapper runs
    // ProvideUserRepositoryFactory at most once, so this source and the stub are consumed only
    // while that singleton is first built.
    private Provider<UserRemoteDataSource> userRemoteDataSourceProvider;
    private Provider<UserStub> userStubProvider;
    private Provider<UserRepository> userRepositoryProvider;
    // The course pair follows the same rule: stub and remote source are unscoped, and only the
    // combined CourseRepository is memoized.
    private Provider<StubCourseRepository> stubCourseRepositoryProvider;
    private Provider<CourseDataSource> courseDataSourceProvider;
    private Provider<CourseRepository> courseRepositoryProvider;
    // questionStubProvider and questionRepositoryProvider meet in the unscoped
    // questionsRepositoryProvider; Quiz receives its questions repository when Quiz is first
    // built.
    private Provider<QuestionStub> questionStubProvider;
    private Provider<QuestionRepository> questionRepositoryProvider;
    private Provider<QuestionsRepository> questionsRepositoryProvider;
    // OffersDataSource is wrapped into AwardsRepository, and PaymentRepository2 into
    // PaymentRepository; none of the four is memoized.
    private Provider<OffersDataSource> offersDataSourceProvider;
    private Provider<AwardsRepository> awardsRepositoryProvider;
    private Provider<PaymentRepository2> paymentRepository2Provider;
    private Provider<PaymentRepository> paymentRepositoryProvider;
    // The repositories from here down are built by lambdas in initialize(); each get() calls the
    // DataModule provide methods anew and keeps no result.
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
    // Neither of these is memoized; each get() runs the module method again.
    private Provider<OperationsManager> operationsManagerProvider;
    private Provider<TechnographicsRepository> technographicsRepositoryProvider;

    // The module fields have to be set before initialize(), because the factories created there
    // capture the module references at construction time.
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

    // The constructor is private, so this builder is the only way to obtain the component, and its
    // build() checks the required inputs first.
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    // Assigns every provider field exactly once, in dependency order. A factory keeps the provider
    // objects it is handed, so each provider must be assigned before any factory that takes it:
    // creating PreferencesFactory before preferenceRepositoryProvider is set would give it a null.
    // The lambdas read fields only when get() runs, so their position does not matter.
    private void initialize() {
        // DoubleCheck.provider memoizes the first get() with double-checked locking, which makes
        // each wrapped binding a single instance for this component.
        contextProvider = DoubleCheck.provider(new ContextFactory(appModule));
        firebaseRemoteConfigProvider = DoubleCheck.provider(new HttpClientFactory(appModule));
        legacyTtsPlayerProvider = DoubleCheck.provider(new ProvideStorageFactory(appModule));
        audioPlayerProvider = DoubleCheck.provider(new ProvideCacheFactory(appModule));
        databaseReferenceProvider = DoubleCheck.provider(new ProvideClockFactory(appModule));
        // The cast turns the method reference into a Provider that DoubleCheck can wrap, so
        // provideSharedPreferences runs at most once.
        sharedPreferencesProvider = DoubleCheck.provider((Provider<SharedPreferences>) appModule::provideSharedPreferences);
        youTubeExtractorProvider = DoubleCheck.provider(new DatabaseFactory(appModule));
        // Left unwrapped, so provideEventBus is called again for every injection that needs it.
        eventBusProvider = appModule::provideEventBus;
        speechRecognizerHolderProvider = DoubleCheck.provider(new ProvideSettingsFactory(appModule));
        ttsPlayerProvider = DoubleCheck.provider(new ProvideLoggerFactory(appModule));

        // A new EntityMapper on every get(): each repository lambda, factory and
        // DailyRewardViewModel gets its own mapper.
        entityMapperProvider = EntityMapper::new;
        // Wired to the memoized context and remote config, so whatever PreferenceRepositoryFactory
        // builds always sees those two same singletons.
        preferenceRepositoryProvider = new PreferenceRepositoryFactory(dataModule, contextProvider, firebaseRemoteConfigProvider);
        // Must come after the preferences provider, which this factory captures; the DoubleCheck
        // wrapper then makes the AnalyticsManager one instance, which every screen's analytics
        // setter receives.
        analyticsManagerProvider = DoubleCheck.provider(new PreferencesFactory(appModule, contextProvider, preferenceRepositoryProvider));
        // These three lines have to stay in this order because each factory captures the provider
        // assigned on the line before it.
        interceptorsProvider = new InterceptorsFactory(networkModule, preferenceRepositoryProvider);
        retrofitProvider = new RetrofitFactory(networkModule, interceptorsProvider);
        apiProvider = new ApiFactory(networkModule, retrofitProvider);
        // Takes only the preferences provider, so OldApi is independent of the Retrofit chain
        // above.
        oldApiProvider = new OldApiFactory(networkModule, preferenceRepositoryProvider);

        // The user remote source draws on the context, both APIs, a mapper and preferences.
        userRemoteDataSourceProvider = new ProvideDataStoreFactory(dataModule, contextProvider, apiProvider, oldApiProvider, entityMapperProvider, preferenceRepositoryProvider);
        userStubProvider = new SettingsFactory(dataModule);
        // The user repository combines the stub, the remote source and preferences; DoubleCheck
        // makes it one object, so all use cases that take it share its state.
        userRepositoryProvider = DoubleCheck.provider(new ProvideUserRepositoryFactory(dataModule, userStubProvider, userRemoteDataSourceProvider, preferenceRepositoryProvider));
        // The course stub and remote source stay unscoped; only the combined repository on the
        // next lines is memoized.
        stubCourseRepositoryProvider = new ServiceFactory(dataModule);
        courseDataSourceProvider = new ProvideRemoteSourceFactory(dataModule, apiProvider, entityMapperProvider);
        // One CourseRepository for the app, created on the first get() from the stub, the
        // Api-backed source and preferences.
        courseRepositoryProvider = DoubleCheck.provider(new CourseRepositoryFactory(dataModule, stubCourseRepositoryProvider, courseDataSourceProvider, preferenceRepositoryProvider));
        questionStubProvider = new CoreServiceFactory(dataModule);
        // The Api-backed question source; the next line combines it with the stub into the
        // QuestionsRepository that Quiz and ReportQuestionsIssue take.
        questionRepositoryProvider = new ProvideUserProgressFactory(dataModule, apiProvider, entityMapperProvider);
        questionsRepositoryProvider = new ProvideQuestionsRepositoryFactory(dataModule, questionStubProvider, questionRepositoryProvider);
        offersDataSourceProvider = new AnalyticsFactory(dataModule, apiProvider, entityMapperProvider);
        // AwardsRepository is layered on the offers data source; it is unscoped, so each get()
        // runs AwardsRepositoryFactory again.
        awardsRepositoryProvider = new AwardsRepositoryFactory(dataModule, offersDataSourceProvider);
        paymentRepository2Provider = new ProvideLessonRepositoryFactory(dataModule, apiProvider, entityMapperProvider);
        // PaymentRepository wraps PaymentRepository2 the same way and is also unscoped.
        paymentRepositoryProvider = new PaymentRepositoryFactory(dataModule, paymentRepository2Provider);

        // Bindings whose module has no *Factory class: the module method, called as Dagger would.
        dictionaryRepositoryProvider = () -> dataModule.provideDictionaryRepository(
                dataModule.provideDictionaryLocalSource(),
                dataModule.provideDictionaryRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        // The shop repository needs preferences as well as its two sources; each get() builds
        // local source, remote source and repository again, so GetSession, GetBookingData and each
        // shop fetch use case trigger their own module calls.
        shopRepositoryProvider = () -> dataModule.provideShopRepository(
                dataModule.provideShopLocalSource(),
                dataModule.provideShopRemoteSource(apiProvider.get(), entityMapperProvider.get()),
                preferenceRepositoryProvider.get());
        // Read by PostRedeemPayment, FetchRedeemOperatorData and FetchTransactionDetails; every
        // get() hands the remote source the Api and a new EntityMapper.
        transactionRepositoryProvider = () -> dataModule.provideTransactionRepository(
                dataModule.provideTransactionLocalSource(),
                dataModule.provideTransactionRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        // GetChatItem and PostChatData each call this, so one SessionViewModel triggers two
        // separate runs of these module methods.
        chatRepositoryProvider = () -> dataModule.provideChatRepository(
                dataModule.provideChatLocalSource(),
                dataModule.provideChatRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        // Unlike the neighbouring lambdas, the remote source here is constructed directly instead
        // of through a DataModule method.
        notificationRepositoryProvider = () -> dataModule.provideNotificationRepository(
                dataModule.provideNotificationLocalSource(),
                new NotificationRemoteDataSource(apiProvider.get(), entityMapperProvider.get()));
        // GetDailyRewards and PostClaimReward both read this, so building one DailyRewardViewModel
        // runs the lambda twice.
        dailyRewardRepositoryProvider = () -> dataModule.provideDailyRewardRepository(
                dataModule.provideDailyRewardLocalSource(),
                dataModule.provideDailyRewardRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        // The rhythm repository takes only a remote source, which receives the database reference
        // singleton and preferences. Every get() repeats both module calls, and the use cases
        // behind RhythmChatViewModel make seven such gets: send, get, receive, interrupt,
        // feedback, socket error and speech to text.
        rhythmChatRepositoryProvider = () -> dataModule.provideRhythmChatRepository(
                dataModule.provideRhythmChatRemoteSource(apiProvider.get(), entityMapperProvider.get(),
                        databaseReferenceProvider.get(), preferenceRepositoryProvider.get()));
        // Read only by GetOffers for the presentation HomeViewModel.
        offerRepositoryProvider = () -> dataModule.provideOfferRepository(
                dataModule.provideOfferLocalSource(),
                dataModule.provideOfferRemoteSource(apiProvider.get(), entityMapperProvider.get()));
        // Also takes the YouTubeExtractor singleton; the community use cases each run this lambda
        // separately, which is ten runs for one community.post.CommunityViewModel.
        communityRepositoryProvider = () -> dataModule.provideCommunityRepository(
                dataModule.provideCommunityLocalSource(),
                dataModule.provideCommunityRemoteSource(apiProvider.get(), entityMapperProvider.get()),
                youTubeExtractorProvider.get());

        // One Quiz for the app, built on its first get() from the course and user singletons and a
        // questions repository; every use case that takes a Quiz, on any screen, holds this same
        // object.
        quizProvider = DoubleCheck.provider(new QuizFactory(quizModule, courseRepositoryProvider, questionsRepositoryProvider, userRepositoryProvider));
        // One UserProgress as well, created on first use from the user, course, awards, payment
        // and preference bindings.
        userProgressProvider = DoubleCheck.provider(new UserProgressFactory(userProgressModule, userRepositoryProvider, courseRepositoryProvider, awardsRepositoryProvider, paymentRepositoryProvider, preferenceRepositoryProvider));
        // Each get() calls provideOperationsManager with the Api and a new EntityMapper, so
        // SubmitFeedback and GetEmbeddingInfo never share a manager through this provider.
        operationsManagerProvider = () -> operationsModule.provideOperationsManager(apiProvider.get(), entityMapperProvider.get());
        // Built from the context singleton on every get(); SubmitFeedback and FetchVersionNumber
        // are the only readers.
        technographicsRepositoryProvider = () -> technographicsModule.provideTechnographicsRepository(contextProvider.get());
    }

    /**
     * AndroidSupportInjectionModule's map: each injectable class to the provider of its
     * subcomponent builder.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // Keys are the concrete classes passed to inject, and each value supplies the builder of
        // that class's injector; the capacity of 66 equals the number of entries listed. Provider
        // names do not follow the target (TagProvider serves DialogueFragment), and the raw
        // (Provider) casts drop the generic check, so pairing a class with the wrong provider
        // still compiles and only fails with a ClassCastException when an object of that class is
        // injected.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(66)
                .put(DialogueFragment.class, (Provider) new TagProvider(this))
                .put(BannerFragment.class, (Provider) new DictionaryBuilderProvider.OfDictionaryBuilder(this))
                .put(ChatActivity.class, (Provider) new ChatBuilderProvider(this))
                .put(ConversationLearnDialog.class, (Provider) new ChatViewProvider(this))
                .put(TimePickerFragment.class, (Provider) new CommentProvider(this))
                .put(CommunityDictionaryFragment.class, (Provider) new PracticeBuilderProvider.OfPracticeBuilder(this))
                .put(CommunityOnboardingDialog.class, (Provider) new SubscriptionBuilderProvider(this))
                .put(ExploreFragment.class, (Provider) new CoursesBuilderProvider(this))
                .put(ConversationsActivity.class, (Provider) new VocabularyBuilderProvider(this))
                .put(CourseListActivity.class, (Provider) new CourseListBuilderProvider(this))
                .put(DailyRewardActivity.class, (Provider) new DailyRewardBuilderProvider(this))
                .put(DashboardActivity.class, (Provider) new OnboardingBuilderProvider(this))
                .put(DatePickerFragment.class, (Provider) new ReminderProvider(this))
                .put(DictionarySearchActivity.class, (Provider) new DictionaryBuilderProvider(this))
                .put(McqFragment.class, (Provider) new ExamBuilderProvider(this))
                .put(LearnCardFragment.class, (Provider) new LevelProvider(this))
                .put(FibFragment.class, (Provider) new NoteProvider(this))
                .put(GrammarActivity.class, (Provider) new SettingsFragmentProvider(this))
                .put(LessonMediaFragment.class, (Provider) new HomeBuilderProvider(this))
                .put(IntroActivity.class, (Provider) new TutorialBuilderProvider(this))
                .put(LanguageDialogFragment.class, (Provider) new CoursesListProvider(this))
                .put(LearnDialogFragment.class, (Provider) new CoursesFragmentProvider(this))
                .put(GlcFragment.class, (Provider) new LessonFragmentProvider(this))
                .put(LessonActivity.class, (Provider) new LessonBuilderProvider(this))
                .put(LoginActivity.class, (Provider) new LoginBuilderProvider(this))
                .put(MyFirebaseMessagingService.class, (Provider) new JobBuilderProvider(this))
                .put(CommunityFragment.class, (Provider) new ForumProvider(this))
                .put(MyCoursesActivity.class, (Provider) new MyCoursesFragmentProvider(this))
                .put(NotificationFragment.class, (Provider) new NotificationFragmentProvider(this))
                .put(NotificationActivity.class, (Provider) new NotificationBuilderProvider(this))
                .put(PaidCourseActivity.class, (Provider) new ScoreProvider(this))
                .put(MapsFragment.class, (Provider) new WalletBuilderProvider.OfWalletBuilder(this))
                .put(PaymentActivity.class, (Provider) new PaymentBuilderProvider(this))
                .put(NewsFragment.class, (Provider) new PostProvider(this))
                .put(PracticeActivity.class, (Provider) new PracticeBuilderProvider(this))
                .put(ProfileCompletionActivity.class, (Provider) new FeedbackBuilderProvider(this))
                .put(ProfileStatsActivity.class, (Provider) new ProfileStatsBuilderProvider(this))
                .put(SeqFragment.class, (Provider) new ProfileFragmentProvider(this))
                .put(ProfileActivity.class, (Provider) new ProfileBuilderProvider(this))
                .put(SpeakFragment.class, (Provider) new ProfileEditProvider(this))
                .put(LaughFragment.class, (Provider) new ProgressProvider(this))
                .put(ChatFragment.class, (Provider) new ChatFragmentProvider(this))
                .put(RhythmChatFragment.class, (Provider) new QuizProvider(this))
                .put(MtfFragment.class, (Provider) new QuizBuilderProvider(this))
                .put(RedeemCoinPaymentActivity.class, (Provider) new CertificateProvider(this))
                .put(ReferAndEarnActivity.class, (Provider) new BadgeProvider(this))
                .put(MtfFeedbackFragment.class, (Provider) new ReportBuilderProvider(this))
                .put(ResultActivity.class, (Provider) new ResultBuilderProvider(this))
                .put(TrueFalseFragment.class, (Provider) new ExamResultBuilderProvider(this))
                .put(RhythmFragment.class, (Provider) new ReviewProvider(this))
                .put(RhythmActivity.class, (Provider) new ReviewBuilderProvider(this))
                .put(WelcomeCommunityFragment.class, (Provider) new LoginFragmentProvider(this))
                .put(HomeFragment.class, (Provider) new HistoryBuilderProvider(this))
                .put(SettingsActivity.class, (Provider) new LevelSelectBuilderProvider(this))
                .put(ShopItemDetailsActivity.class, (Provider) new DetailProvider(this))
                .put(ShopItemsActivity.class, (Provider) new ShopFragmentProviderB(this))
                .put(ShopFragment.class, (Provider) new ShopFragmentProvider(this))
                .put(SinglePostActivity.class, (Provider) new LeaderboardBuilderProvider(this))
                .put(SplashActivity.class, (Provider) new SplashBuilderProvider(this))
                .put(TalteLixActivity.class, (Provider) new TopicProvider(this))
                .put(UnitTestActivity.class, (Provider) new SearchProvider(this))
                .put(UpcomingSessionActivity.class, (Provider) new SignUpBuilderProvider(this))
                .put(UserWallActivity.class, (Provider) new StreakBuilderProvider(this))
                .put(VideoViewActivity.class, (Provider) new CertificateBuilderProvider(this))
                .put(WalletActivity.class, (Provider) new WalletBuilderProvider(this))
                .put(WebviewActivity.class, (Provider) new WebViewBuilderProvider(this))
                .build();
    }

    // Builds a new SessionViewModel out of thirty freshly made use cases on every call, so
    // ChatActivity and ChatFragment each get their own. Nine of those use cases take
    // quizProvider.get() and so share the one Quiz. All thirty arguments have distinct types, so
    // passing them in the wrong order fails to compile.
    private SessionViewModel getSessionViewModel() {
        return new SessionViewModel(getMarkUserReviewed(), getSubmitFeedback(), getShouldShowRatingDialog(), getGetNextSessionType(), getStartLesson(), getSkipQuestion(), getStartUnitTest(), getStartPracticeTest(), getFinishPracticeTest(), getGetCurrentUnitAndLesson(), getGetCurrentLesson(), getGetLastAttmptedQuestion(), getFinishLesson(), getFinishGrammarUnit(), getHasSessionFinished(), getFetchNextQuestion(), getCheckUserResponse(), getGetSessionType(), getGetQuizSessionResult(), getGetChatItem(), getObserveUser(), getGetBonusMultiplier(), getGetUserSummary(), getUpdateUserName(), getPostChatData(), getSkipDiagnosticTest(), getStartDiagnosticTest(), getFinishDiagnosticTest(), getReportQuestionsIssue(), getAwardRewards());
    }

    // Use case getters like this one construct a new object per call; only the repositories
    // reached through DoubleCheck providers are shared between them.
    private MarkUserReviewed getMarkUserReviewed() {
        return new MarkUserReviewed(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // Each call also triggers fresh operations manager and technographics module calls, since
    // neither provider is memoized.
    private SubmitFeedback getSubmitFeedback() {
        return new SubmitFeedback(operationsManagerProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), technographicsRepositoryProvider.get());
    }

    private ShouldShowRatingDialog getShouldShowRatingDialog() {
        return new ShouldShowRatingDialog(preferenceRepositoryProvider.get());
    }

    // Combines three singletons (user repository, UserProgress, course repository) with the
    // unscoped preferences and awards bindings.
    private GetNextSessionType getGetNextSessionType() {
        return new GetNextSessionType(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), userProgressProvider.get(), awardsRepositoryProvider.get(), courseRepositoryProvider.get());
    }

    // Quiz is the singleton, so a lesson started here and the questions FetchNextQuestion later
    // serves act on the same object.
    private StartLesson getStartLesson() {
        return new StartLesson(quizProvider.get(), preferenceRepositoryProvider.get());
    }

    private SkipQuestion getSkipQuestion() {
        return new SkipQuestion(quizProvider.get());
    }

    private StartUnitTest getStartUnitTest() {
        return new StartUnitTest(quizProvider.get(), preferenceRepositoryProvider.get());
    }

    private StartPracticeTest getStartPracticeTest() {
        return new StartPracticeTest(quizProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // The practice, grammar and diagnostic finishers all take the shared UserProgress, the same
    // object GetModulesForUser reads for the explore and profile screens.
    private FinishPracticeTest getFinishPracticeTest() {
        return new FinishPracticeTest(userProgressProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private GetCurrentUnitAndLesson getGetCurrentUnitAndLesson() {
        return new GetCurrentUnitAndLesson(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get(), userProgressProvider.get());
    }

    private GetCurrentLesson getGetCurrentLesson() {
        return new GetCurrentLesson(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get());
    }

    // Reads from the same Quiz that StartLesson and FetchNextQuestion use.
    private GetLastAttmptedQuestion getGetLastAttmptedQuestion() {
        return new GetLastAttmptedQuestion(quizProvider.get());
    }

    private FinishLesson getFinishLesson() {
        return new FinishLesson(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), userProgressProvider.get());
    }

    private FinishGrammarUnit getFinishGrammarUnit() {
        return new FinishGrammarUnit(userProgressProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private HasSessionFinished getHasSessionFinished() {
        return new HasSessionFinished();
    }

    private FetchNextQuestion getFetchNextQuestion() {
        return new FetchNextQuestion(quizProvider.get());
    }

    private CheckUserResponse getCheckUserResponse() {
        return new CheckUserResponse(quizProvider.get());
    }

    private GetSessionType getGetSessionType() {
        return new GetSessionType();
    }

    // Builds the session result from awards, preferences and the course and user singletons;
    // QuizResultViewModel and SessionViewModel each get their own instance.
    private GetQuizSessionResult getGetQuizSessionResult() {
        return new GetQuizSessionResult(awardsRepositoryProvider.get(), preferenceRepositoryProvider.get(), courseRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // Each call runs the chat repository lambda once, so the chat repository inside this use case
    // is not the one PostChatData receives.
    private GetChatItem getGetChatItem() {
        return new GetChatItem(chatRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // ObserveUser appears in a dozen ViewModels; each gets its own instance, and all of them read
    // the same user and course repository singletons.
    private ObserveUser getObserveUser() {
        return new ObserveUser(userRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private GetBonusMultiplier getGetBonusMultiplier() {
        return new GetBonusMultiplier(awardsRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private GetUserSummary getGetUserSummary() {
        return new GetUserSummary(preferenceRepositoryProvider.get());
    }

    private UpdateUserName getUpdateUserName() {
        return new UpdateUserName(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private PostChatData getPostChatData() {
        return new PostChatData(chatRepositoryProvider.get());
    }

    private SkipDiagnosticTest getSkipDiagnosticTest() {
        return new SkipDiagnosticTest(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private StartDiagnosticTest getStartDiagnosticTest() {
        return new StartDiagnosticTest(quizProvider.get(), preferenceRepositoryProvider.get());
    }

    private FinishDiagnosticTest getFinishDiagnosticTest() {
        return new FinishDiagnosticTest(userProgressProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // Takes the shared Quiz as well as the questions repository, so a reported issue sees the
    // quiz's current object on whichever screen reported it.
    private ReportQuestionsIssue getReportQuestionsIssue() {
        return new ReportQuestionsIssue(preferenceRepositoryProvider.get(), questionsRepositoryProvider.get(), quizProvider.get());
    }

    // Passed to SessionViewModel, CourseListViewModel and the dashboard HomeViewModel, each
    // receiving a separate instance built on the same user repository singleton.
    private AwardRewards getAwardRewards() {
        return new AwardRewards(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), paymentRepositoryProvider.get());
    }

    // The app.ui.dictionary DictionaryViewModel, given to CommunityDictionaryFragment; the
    // app.dictionary one further down goes to DictionarySearchActivity.
    private app.ui.dictionary.DictionaryViewModel getDictionaryViewModel() {
        return new app.ui.dictionary.DictionaryViewModel(getLookUpWord());
    }

    // Each call runs the dictionary lambda, so the ViewModels that take LookUpWord never share a
    // dictionary repository through it.
    private LookUpWord getLookUpWord() {
        return new LookUpWord(dictionaryRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // Given to CommunityOnboardingDialog; it pairs user updates with the user observer.
    private OnboardingViewModel getOnboardingViewModel() {
        return new OnboardingViewModel(getUpdateUser(), getObserveUser());
    }

    private UpdateUser getUpdateUser() {
        return new UpdateUser(userRepositoryProvider.get());
    }

    // Given to ExploreFragment; both use cases read the shared UserProgress.
    private ExploreViewModel getExploreViewModel() {
        return new ExploreViewModel(getGetModulesForUser(), getIsPracticeAvailable());
    }

    private GetModulesForUser getGetModulesForUser() {
        return new GetModulesForUser(userProgressProvider.get(), preferenceRepositoryProvider.get());
    }

    private IsPracticeAvailable getIsPracticeAvailable() {
        return new IsPracticeAvailable(userProgressProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // ConversationViewModel and GrammarViewModel are both built from GetModule alone, each with
    // its own instance.
    private ConversationViewModel getConversationViewModel() {
        return new ConversationViewModel(getGetModule());
    }

    private GetModule getGetModule() {
        return new GetModule(preferenceRepositoryProvider.get(), userProgressProvider.get());
    }

    // Given to CourseListActivity; this combines course fetching, course switching, rewards and
    // the current user.
    private CourseListViewModel getCourseListViewModel() {
        return new CourseListViewModel(getFetchAllCourses(), getGetUserSummary(), getSetUserCourse(), getAwardRewards(), getGetUser());
    }

    private FetchAllCourses getFetchAllCourses() {
        return new FetchAllCourses(courseRepositoryProvider.get(), userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private SetUserCourse getSetUserCourse() {
        return new SetUserCourse(userProgressProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private GetUser getGetUser() {
        return new GetUser(userRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // DailyRewardViewModel is the one ViewModel that takes an EntityMapper directly, and it gets a
    // new one per injection.
    private DailyRewardViewModel getDailyRewardViewModel() {
        return new DailyRewardViewModel(getGetDailyRewards(), entityMapperProvider.get(), getPostClaimReward(), getObserveUser());
    }

    private GetDailyRewards getGetDailyRewards() {
        return new GetDailyRewards(dailyRewardRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // Claiming a reward touches the user, daily reward, preference and payment bindings; the daily
    // reward repository here comes from its own lambda run.
    private PostClaimReward getPostClaimReward() {
        return new PostClaimReward(userRepositoryProvider.get(), dailyRewardRepositoryProvider.get(), preferenceRepositoryProvider.get(), paymentRepositoryProvider.get());
    }

    // The app.dashboard HomeViewModel, given to DashboardActivity; HomeFragment and
    // SettingsActivity receive the two other HomeViewModel classes built further down.
    private app.dashboard.HomeViewModel getHomeViewModel() {
        return new app.dashboard.HomeViewModel(getMarkUserReviewed(), getSubmitFeedback(), getObserveUser(), getGetCurrentCourse(), getGetUserSummary(), getGetBonusMultiplier(), getPresentationMapper(), getGetFreeSessionForReward(), getAwardFreeSessionToUser(), getAwardRewards(), getUpdateUser());
    }

    private GetCurrentCourse getGetCurrentCourse() {
        return new GetCurrentCourse(courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // A new mapper per call: ShopItemDetailsActivity, for example, receives one through setMapper
    // and a different one inside its ShopViewModel.
    private PresentationMapper getPresentationMapper() {
        return new PresentationMapper();
    }

    private GetFreeSessionForReward getGetFreeSessionForReward() {
        return new GetFreeSessionForReward(preferenceRepositoryProvider.get(), shopRepositoryProvider.get());
    }

    private AwardFreeSessionToUser getAwardFreeSessionToUser() {
        return new AwardFreeSessionToUser(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // The app.dictionary DictionaryViewModel for DictionarySearchActivity, adding issue reporting
    // and user summary to the look-up.
    private app.dictionary.DictionaryViewModel getDictionaryViewModel2() {
        return new app.dictionary.DictionaryViewModel(getLookUpWord(), getGetUserSummary(), getReportDictionaryIssue());
    }

    // Dictionary issue reports also take the shared Quiz, like ReportQuestionsIssue.
    private ReportDictionaryIssue getReportDictionaryIssue() {
        return new ReportDictionaryIssue(preferenceRepositoryProvider.get(), dictionaryRepositoryProvider.get(), quizProvider.get());
    }

    private GrammarViewModel getGrammarViewModel() {
        return new GrammarViewModel(getGetModule());
    }

    private LanguageViewModel getLanguageViewModel() {
        return new LanguageViewModel(getGetUser());
    }

    // LessonActivity, PracticeActivity and UnitTestActivity each receive their own factory
    // instance.
    private QuestionFragmentFactory getQuestionFragmentFactory() {
        return new QuestionFragmentFactory();
    }

    // Given to LessonActivity; its quiz use cases share the Quiz singleton with those in
    // SessionViewModel, PracticeViewModel and QuizSessionViewModel.
    private QuizViewModel getQuizViewModel() {
        return new QuizViewModel(getStartLesson(), getSkipQuestion(), getFetchNextQuestion(), getCheckUserResponse(), getHasSessionFinished(), getFinishLesson(), getFetchAllAudioUrls(), getGetUserSummary(), getGetUnitAndLesson(), getGetBonusMultiplier(), getReportQuestionsIssue(), getGetLastAttmptedQuestion(), getObserveUser(), getPresentationMapper());
    }

    private FetchAllAudioUrls getFetchAllAudioUrls() {
        return new FetchAllAudioUrls(quizProvider.get());
    }

    private GetUnitAndLesson getGetUnitAndLesson() {
        return new GetUnitAndLesson(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get(), userProgressProvider.get());
    }

    // The ViewModel LoginActivity receives: login plus course change.
    private VideoViewModel getVideoViewModel() {
        return new VideoViewModel(getLoginUser(), getChangeUserCourse());
    }

    private LoginUser getLoginUser() {
        return new LoginUser(userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private ChangeUserCourse getChangeUserCourse() {
        return new ChangeUserCourse(userProgressProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), courseRepositoryProvider.get());
    }

    // Only MyFirebaseMessagingService takes this use case, along with GetUser and UpdateUserToken.
    private PostNotificationData getPostNotificationData() {
        return new PostNotificationData(notificationRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private UpdateUserToken getUpdateUserToken() {
        return new UpdateUserToken(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // Given to CommunityFragment. Ten of its fifteen use cases call
    // communityRepositoryProvider.get(), so one injection runs the community lambda ten times.
    private app.community.post.CommunityViewModel getCommunityViewModel() {
        return new app.community.post.CommunityViewModel(getGetCommunityPostList(), getPostCommunity(), getPostCommunityLikes(), getPostCommunityComments(), getCommunityReportPost(), getCommunityDeletePost(), getPostCommunityMCQAnswer(), getFetchCommunitySuggestionList(), getGetEmbeddingInfo(), getGetCommunityPost(), getGetUser(), getIsUserLoggedIn(), getGetCommunityParams(), getCommunityDeleteComments(), getAddCoinsOnSharePost());
    }

    private GetCommunityPostList getGetCommunityPostList() {
        return new GetCommunityPostList(communityRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private PostCommunity getPostCommunity() {
        return new PostCommunity(communityRepositoryProvider.get(), preferenceRepositoryProvider.get(), courseRepositoryProvider.get());
    }

    private PostCommunityLikes getPostCommunityLikes() {
        return new PostCommunityLikes(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private PostCommunityComments getPostCommunityComments() {
        return new PostCommunityComments(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private CommunityReportPost getCommunityReportPost() {
        return new CommunityReportPost(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private CommunityDeletePost getCommunityDeletePost() {
        return new CommunityDeletePost(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private PostCommunityMCQAnswer getPostCommunityMCQAnswer() {
        return new PostCommunityMCQAnswer(communityRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), paymentRepositoryProvider.get());
    }

    private FetchCommunitySuggestionList getFetchCommunitySuggestionList() {
        return new FetchCommunitySuggestionList(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // Reaches the operations manager through its unmemoized provider.
    private GetEmbeddingInfo getGetEmbeddingInfo() {
        return new GetEmbeddingInfo(operationsManagerProvider.get());
    }

    private GetCommunityPost getGetCommunityPost() {
        return new GetCommunityPost(preferenceRepositoryProvider.get(), communityRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private IsUserLoggedIn getIsUserLoggedIn() {
        return new IsUserLoggedIn(preferenceRepositoryProvider.get());
    }

    private GetCommunityParams getGetCommunityParams() {
        return new GetCommunityParams(preferenceRepositoryProvider.get());
    }

    private CommunityDeleteComments getCommunityDeleteComments() {
        return new CommunityDeleteComments(communityRepositoryProvider.get());
    }

    private AddCoinsOnSharePost getAddCoinsOnSharePost() {
        return new AddCoinsOnSharePost(preferenceRepositoryProvider.get(), userRepositoryProvider.get(), paymentRepositoryProvider.get());
    }

    // Given to MyCoursesActivity; SetUserCourse writes through the shared UserProgress.
    private MyCoursesViewModel getMyCoursesViewModel() {
        return new MyCoursesViewModel(getFetchMyCourses(), getSetUserCourse(), getGetUserSummary());
    }

    private FetchMyCourses getFetchMyCourses() {
        return new FetchMyCourses(courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // NotificationViewModel, NewsViewModel and LaughViewModel are all built from a separate
    // GetNotifications each.
    private NotificationViewModel getNotificationViewModel() {
        return new NotificationViewModel(getGetNotifications());
    }

    private GetNotifications getGetNotifications() {
        return new GetNotifications(notificationRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // Given to PaidCourseActivity, with its own PresentationMapper.
    private CoursePurchaseViewModel getCoursePurchaseViewModel() {
        return new CoursePurchaseViewModel(getFetchCourseByLangPair(), getSetUserCourse(), getGetUserSummary(), getIsCoursePaid(), getPresentationMapper());
    }

    private FetchCourseByLangPair getFetchCourseByLangPair() {
        return new FetchCourseByLangPair(courseRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get(), awardsRepositoryProvider.get());
    }

    private IsCoursePaid getIsCoursePaid() {
        return new IsCoursePaid(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // The ViewModel PaymentActivity receives, combining payment look-up, re-verification,
    // conversion, transaction posting and the two coin updates.
    private StreakViewModel getStreakViewModel() {
        return new StreakViewModel(getGetUser(), getPaymentDetails(), getPaytmTransactionReverify(), getGetConvertedAmount(), getPostPaymentTransaction(), getDeductAndUpdateCoins(), getAddAndUpdateCoins());
    }

    private PaymentDetails getPaymentDetails() {
        return new PaymentDetails(paymentRepositoryProvider.get());
    }

    private PaytmTransactionReverify getPaytmTransactionReverify() {
        return new PaytmTransactionReverify(paymentRepositoryProvider.get());
    }

    private GetConvertedAmount getGetConvertedAmount() {
        return new GetConvertedAmount(paymentRepositoryProvider.get());
    }

    private PostPaymentTransaction getPostPaymentTransaction() {
        return new PostPaymentTransaction(userRepositoryProvider.get(), paymentRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // Coin deduction and addition both go through preferences and the user repository singleton
    // only.
    private DeductAndUpdateCoins getDeductAndUpdateCoins() {
        return new DeductAndUpdateCoins(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private AddAndUpdateCoins getAddAndUpdateCoins() {
        return new AddAndUpdateCoins(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private NewsViewModel getNewsViewModel() {
        return new NewsViewModel(getGetNotifications());
    }

    // Given to PracticeActivity; start and finish of the practice test run on the shared Quiz and
    // UserProgress.
    private PracticeViewModel getPracticeViewModel() {
        return new PracticeViewModel(getStartPracticeTest(), getFetchNextQuestion(), getCheckUserResponse(), getHasSessionFinished(), getFinishPracticeTest(), getGetUserSummary(), getGetBonusMultiplier(), getReportQuestionsIssue(), getObserveUser());
    }

    // Given to ProfileCompletionActivity.
    private FeedbackViewModel getFeedbackViewModel() {
        return new FeedbackViewModel(getObserveUser(), getUpdateRewardedField());
    }

    private UpdateRewardedField getUpdateRewardedField() {
        return new UpdateRewardedField(preferenceRepositoryProvider.get(), paymentRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // ProfileStatsActivity and ProfileActivity both receive this ViewModel type, each as a
    // separate instance.
    private ProfileViewModel getProfileViewModel() {
        return new ProfileViewModel(getGetUser(), getUpdateUserProfile(), getClearPreferences(), getGetModulesForUser(), getFetchCorrectQuestionsAttempted());
    }

    private UpdateUserProfile getUpdateUserProfile() {
        return new UpdateUserProfile(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private ClearPreferences getClearPreferences() {
        return new ClearPreferences(preferenceRepositoryProvider.get());
    }

    // Reads correct-answer counts from the user repository singleton.
    private FetchCorrectQuestionsAttempted getFetchCorrectQuestionsAttempted() {
        return new FetchCorrectQuestionsAttempted(userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private LaughViewModel getLaughViewModel() {
        return new LaughViewModel(getGetNotifications());
    }

    // Given to RhythmChatFragment. Besides fourteen use cases it takes the preference repository
    // itself, and seven of the use cases each run the rhythm chat lambda for their own repository.
    private RhythmChatViewModel getRhythmChatViewModel() {
        return new RhythmChatViewModel(getRhythmSendChatMsg(), getRhythmGetChatMsg(), getGetUser(), getObserveUser(), getRhythmInitSocket(), getRhythmReceiveMessage(), getRhythmConnectSocket(), getRhythmDisconnectSocket(), getRhythmUserInterrupted(), getRhythmSendFeedback(), getSubmitFeedback(), preferenceRepositoryProvider.get(), getRhythmSocketError(), getConvertSpeechToText(), getUpdateUserPersona());
    }

    private RhythmSendChatMsg getRhythmSendChatMsg() {
        return new RhythmSendChatMsg(rhythmChatRepositoryProvider.get());
    }

    private RhythmGetChatMsg getRhythmGetChatMsg() {
        return new RhythmGetChatMsg(rhythmChatRepositoryProvider.get());
    }

    // Socket initialisation reads only preferences; connect and disconnect are built with no
    // dependencies at all.
    private RhythmInitSocket getRhythmInitSocket() {
        return new RhythmInitSocket(preferenceRepositoryProvider.get());
    }

    private RhythmReceiveMessage getRhythmReceiveMessage() {
        return new RhythmReceiveMessage(rhythmChatRepositoryProvider.get());
    }

    private RhythmConnectSocket getRhythmConnectSocket() {
        return new RhythmConnectSocket();
    }

    private RhythmDisconnectSocket getRhythmDisconnectSocket() {
        return new RhythmDisconnectSocket();
    }

    private RhythmUserInterrupted getRhythmUserInterrupted() {
        return new RhythmUserInterrupted(rhythmChatRepositoryProvider.get());
    }

    private RhythmSendFeedback getRhythmSendFeedback() {
        return new RhythmSendFeedback(rhythmChatRepositoryProvider.get());
    }

    private RhythmSocketError getRhythmSocketError() {
        return new RhythmSocketError(rhythmChatRepositoryProvider.get());
    }

    // Speech to text needs preferences as well as the rhythm chat repository.
    private ConvertSpeechToText getConvertSpeechToText() {
        return new ConvertSpeechToText(preferenceRepositoryProvider.get(), rhythmChatRepositoryProvider.get());
    }

    private UpdateUserPersona getUpdateUserPersona() {
        return new UpdateUserPersona(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // Given to RedeemCoinPaymentActivity; the redemption posts through the transaction repository
    // lambda.
    private AnswerViewModel getAnswerViewModel() {
        return new AnswerViewModel(getPostRedeemPayment(), getPostPaymentTransaction(), getGetUser());
    }

    private PostRedeemPayment getPostRedeemPayment() {
        return new PostRedeemPayment(userRepositoryProvider.get(), transactionRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // Given to ReferAndEarnActivity and only needs the current course.
    private ReferAndEarnViewModel getReferAndEarnViewModel() {
        return new ReferAndEarnViewModel(getGetCurrentCourse());
    }

    // Given to ResultActivity; it shares MarkUserReviewed, SubmitFeedback and the rating check
    // with SessionViewModel, as separate instances.
    private QuizResultViewModel getQuizResultViewModel() {
        return new QuizResultViewModel(getMarkUserReviewed(), getSubmitFeedback(), getShouldShowRatingDialog(), getGetQuizSessionResult(), getGetNextSessionType(), getGetCurrentUnitAndLesson(), getObserveUser());
    }

    // The app.presentation.home HomeViewModel for HomeFragment, reading sessions, modules, a
    // remote config value and offers.
    private app.presentation.home.HomeViewModel getHomeViewModel2() {
        return new app.presentation.home.HomeViewModel(getGetNextSessionType(), getGetUser(), getGetSession(), getGetModulesForUser(), getGetRemoteConfigIntValue(), getObserveUser(), getGetOffers(), getPresentationMapper());
    }

    // Reads booking sessions from its own run of the shop lambda.
    private GetSession getGetSession() {
        return new GetSession(shopRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private GetRemoteConfigIntValue getGetRemoteConfigIntValue() {
        return new GetRemoteConfigIntValue(preferenceRepositoryProvider.get());
    }

    private GetOffers getGetOffers() {
        return new GetOffers(offerRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // The app.settings.maps HomeViewModel for SettingsActivity, built from three use cases that
    // touch only preferences.
    private app.settings.maps.HomeViewModel getHomeViewModel3() {
        return new app.settings.maps.HomeViewModel(getGetSettings(), getUpdateSettings(), getLogout());
    }

    private GetSettings getGetSettings() {
        return new GetSettings(preferenceRepositoryProvider.get());
    }

    private UpdateSettings getUpdateSettings() {
        return new UpdateSettings(preferenceRepositoryProvider.get());
    }

    private Logout getLogout() {
        return new Logout(preferenceRepositoryProvider.get());
    }

    // The app.shop.details ShopViewModel for ShopItemDetailsActivity; its shop use cases each run
    // the shop lambda separately.
    private app.shop.details.ShopViewModel getShopViewModel() {
        return new app.shop.details.ShopViewModel(getGetBookingData(), getEnableAdFree(), getAddCoins(), getChangeUserCourse(), getGetUserSummary(), getFetchShopDetails(), getFetchShopCategoryFirstItem(), getPresentationMapper(), getFetchAllOffers(), getGetUser());
    }

    private GetBookingData getGetBookingData() {
        return new GetBookingData(shopRepositoryProvider.get(), userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private EnableAdFree getEnableAdFree() {
        return new EnableAdFree(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private AddCoins getAddCoins() {
        return new AddCoins(preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private FetchShopDetails getFetchShopDetails() {
        return new FetchShopDetails(preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }

    private FetchShopCategoryFirstItem getFetchShopCategoryFirstItem() {
        return new FetchShopCategoryFirstItem(preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }

    private FetchAllOffers getFetchAllOffers() {
        return new FetchAllOffers(preferenceRepositoryProvider.get(), awardsRepositoryProvider.get());
    }

    // Given to ShopItemsActivity.
    private ShopDetailsViewModel getShopDetailsViewModel() {
        return new ShopDetailsViewModel(getFetchShopCategoryItems(), getFetchAllOffers(), getPresentationMapper());
    }

    private FetchShopCategoryItems getFetchShopCategoryItems() {
        return new FetchShopCategoryItems(preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }

    // The app.presentation.shop ShopViewModel for ShopFragment.
    private app.presentation.shop.ShopViewModel getShopViewModel2() {
        return new app.presentation.shop.ShopViewModel(getFetchAllShopItems(), getPresentationMapper(), getFetchAllOffers(), getGetUser());
    }

    private FetchAllShopItems getFetchAllShopItems() {
        return new FetchAllShopItems(preferenceRepositoryProvider.get(), shopRepositoryProvider.get(), awardsRepositoryProvider.get());
    }

    // The app.community.viewmodel CommunityViewModel for SinglePostActivity, distinct from the
    // community.post one given to CommunityFragment.
    private app.community.viewmodel.CommunityViewModel getCommunityViewModel2() {
        return new app.community.viewmodel.CommunityViewModel(getGetCommunityPost(), getPostCommunityLikes(), getPostCommunityComments(), getCommunityReportPost(), getCommunityDeletePost(), getPostCommunityMCQAnswer(), getIsUserLoggedIn(), getObserveUser(), getGetCommunityParams(), getCommunityDeleteComments(), getGetBonusMultiplier(), getAddCoinsOnSharePost());
    }

    // Given to SplashActivity; MigrateOldUser is the only use case here that takes the shared
    // UserProgress.
    private SplashViewModel getSplashViewModel() {
        return new SplashViewModel(getGetUser(), getGetOldUser(), getMigrateOldUser(), getFetchVersionNumber(), getIsFirstTimeLaunch());
    }

    private GetOldUser getGetOldUser() {
        return new GetOldUser(userRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private MigrateOldUser getMigrateOldUser() {
        return new MigrateOldUser(userRepositoryProvider.get(), preferenceRepositoryProvider.get(), courseRepositoryProvider.get(), userProgressProvider.get());
    }

    // Combines the per-call technographics repository with the user singleton.
    private FetchVersionNumber getFetchVersionNumber() {
        return new FetchVersionNumber(technographicsRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private IsFirstTimeLaunch getIsFirstTimeLaunch() {
        return new IsFirstTimeLaunch(preferenceRepositoryProvider.get());
    }

    // Given to TalteLixActivity, listing redeem operators through the transaction repository.
    private TopicViewModel getTopicViewModel() {
        return new TopicViewModel(getFetchRedeemOperatorData(), getGetUser());
    }

    private FetchRedeemOperatorData getFetchRedeemOperatorData() {
        return new FetchRedeemOperatorData(transactionRepositoryProvider.get());
    }

    // Given to UnitTestActivity; the unit test runs on the shared Quiz and ends through
    // FinishGrammarUnit on the shared UserProgress.
    private QuizSessionViewModel getQuizSessionViewModel() {
        return new QuizSessionViewModel(getStartUnitTest(), getFetchNextQuestion(), getCheckUserResponse(), getHasSessionFinished(), getFinishGrammarUnit(), getGetUserSummary(), getGetUnitAndLesson(), getGetBonusMultiplier(), getReportQuestionsIssue(), getObserveUser());
    }

    // Given to UpcomingSessionActivity.
    private CancelSessionViewModel getCancelSessionViewModel() {
        return new CancelSessionViewModel(getCancelBookingDetails());
    }

    private CancelBookingDetails getCancelBookingDetails() {
        return new CancelBookingDetails(shopRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    // Given to UserWallActivity, with fifteen use cases, seven of which run the community lambda
    // and one the shop lambda.
    private UserWallViewModel getUserWallViewModel() {
        return new UserWallViewModel(getGetUser(), getGetUserById(), getGetUserPostListById(), getGetCommunityParams(), getGetCommunityPost(), getFetchAllShopItems(), getReportCommunityProfile(), getPostCommunityLikes(), getPostCommunityComments(), getPostCommunityMCQAnswer(), getCommunityReportPost(), getCommunityDeletePost(), getCommunityDeleteComments(), getAddCoinsOnSharePost(), getPresentationMapper());
    }

    private GetUserById getGetUserById() {
        return new GetUserById(userRepositoryProvider.get(), courseRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    private GetUserPostListById getGetUserPostListById() {
        return new GetUserPostListById(communityRepositoryProvider.get(), preferenceRepositoryProvider.get(), userRepositoryProvider.get());
    }

    private ReportCommunityProfile getReportCommunityProfile() {
        return new ReportCommunityProfile(communityRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // Given to WalletActivity.
    private TransactionViewModel getTransactionViewModel() {
        return new TransactionViewModel(getFetchTransactionDetails(), getGetUser());
    }

    private FetchTransactionDetails getFetchTransactionDetails() {
        return new FetchTransactionDetails(transactionRepositoryProvider.get(), preferenceRepositoryProvider.get());
    }

    // Inject methods first give the target a new DispatchingAndroidInjector, so that its own child
    // fragments can be injected, and then fill its setters; here only the shared AudioPlayer is
    // needed.
    private void injectDialogueFragment(DialogueFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAudioPlayer(audioPlayerProvider.get());
    }

    // Needs nothing beyond the child injector.
    private void injectBannerFragment(BannerFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // ChatActivity takes its SessionViewModel through setChatTracker, a separate instance from the
    // one ChatFragment receives, along with the shared TTS and speech recognizer.
    private void injectChatActivity(ChatActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setPreferenceRepository(preferenceRepositoryProvider.get());
        instance.setChatTracker(getSessionViewModel());
        instance.setTts(ttsPlayerProvider.get());
        instance.setSpeechToText(speechRecognizerHolderProvider.get());
    }

    // Uses the AppCompatDialogFragment members injector, matching the base class this dialog is
    // injected as.
    private void injectConversationLearnDialog(ConversationLearnDialog instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAudioPlayer(audioPlayerProvider.get());
    }

    private void injectTimePickerFragment(TimePickerFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // Uses the DaggerDialogFragment members injector rather than the fragment one.
    private void injectCommunityDictionaryFragment(CommunityDictionaryFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getDictionaryViewModel());
    }

    private void injectCommunityOnboardingDialog(CommunityOnboardingDialog instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getOnboardingViewModel());
    }

    // ExploreFragment is one of the fragments that also get the analytics singleton, here via
    // setTracker.
    private void injectExploreFragment(ExploreFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getExploreViewModel());
        instance.setTracker(analyticsManagerProvider.get());
    }

    private void injectConversationsActivity(ConversationsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getConversationViewModel());
    }

    // The only target that receives the event bus, which comes from an unmemoized provideEventBus
    // call.
    private void injectCourseListActivity(CourseListActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getCourseListViewModel());
        instance.setEventBus(eventBusProvider.get());
    }

    private void injectDailyRewardActivity(DailyRewardActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getDailyRewardViewModel());
    }

    // DashboardActivity gets the app.dashboard HomeViewModel.
    private void injectDashboardActivity(DashboardActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getHomeViewModel());
    }

    private void injectDatePickerFragment(DatePickerFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // The only consumer of the legacy TTS player.
    private void injectDictionarySearchActivity(DictionarySearchActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getDictionaryViewModel2());
        instance.setTts(legacyTtsPlayerProvider.get());
    }

    private void injectMcqFragment(McqFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAudioPlayer(audioPlayerProvider.get());
    }

    private void injectLearnCardFragment(LearnCardFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAudioPlayer(audioPlayerProvider.get());
    }

    // FibFragment, GlcFragment, SeqFragment, MtfFragment and TrueFalseFragment receive only the
    // child injector.
    private void injectFibFragment(FibFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    private void injectGrammarActivity(GrammarActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getGrammarViewModel());
    }

    private void injectLessonMediaFragment(LessonMediaFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAudioPlayer(audioPlayerProvider.get());
    }

    private void injectIntroActivity(IntroActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
    }

    // Injected as a plain DaggerFragment despite being a dialog, so it uses the fragment members
    // injector.
    private void injectLanguageDialogFragment(LanguageDialogFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getLanguageViewModel());
    }

    // Uses the DaggerDialogFragment injector and the shared AudioPlayer.
    private void injectLearnDialogFragment(LearnDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAudioPlayer(audioPlayerProvider.get());
    }

    private void injectGlcFragment(GlcFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // LessonActivity gets its own QuestionFragmentFactory and QuizViewModel.
    private void injectLessonActivity(LessonActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setQuestionFragmentFactory(getQuestionFragmentFactory());
        instance.setViewModel(getQuizViewModel());
    }

    private void injectLoginActivity(LoginActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getVideoViewModel());
    }

    // A service has no child fragments, so no injector is set; only the four setters are filled.
    private void injectMyFirebaseMessagingService(MyFirebaseMessagingService instance) {
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setPostNotificationData(getPostNotificationData());
        instance.setGetUser(getGetUser());
        instance.setUpdateUserToken(getUpdateUserToken());
    }

    private void injectCommunityFragment(CommunityFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getCommunityViewModel());
    }

    private void injectMyCoursesActivity(MyCoursesActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getMyCoursesViewModel());
    }

    private void injectNotificationFragment(NotificationFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getNotificationViewModel());
    }

    private void injectNotificationActivity(NotificationActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
    }

    private void injectPaidCourseActivity(PaidCourseActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getCoursePurchaseViewModel());
    }

    // MapsFragment is reached through WalletBuilder and needs nothing beyond the child injector.
    private void injectMapsFragment(MapsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // The PresentationMapper given here is a separate object from any used inside
    // StreakViewModel's use cases.
    private void injectPaymentActivity(PaymentActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setMapper(getPresentationMapper());
        instance.setViewModel(getStreakViewModel());
    }

    private void injectNewsFragment(NewsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getNewsViewModel());
    }

    // PracticeActivity takes the same kind of factory as LessonActivity, again as its own
    // instance.
    private void injectPracticeActivity(PracticeActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getPracticeViewModel());
        instance.setQuestionFragmentFactory(getQuestionFragmentFactory());
    }

    private void injectProfileCompletionActivity(ProfileCompletionActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getFeedbackViewModel());
    }

    private void injectProfileStatsActivity(ProfileStatsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getProfileViewModel());
    }

    private void injectSeqFragment(SeqFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // Receives a ProfileViewModel separate from the one ProfileStatsActivity holds.
    private void injectProfileActivity(ProfileActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getProfileViewModel());
    }

    private void injectSpeakFragment(SpeakFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAudioPlayer(audioPlayerProvider.get());
    }

    private void injectLaughFragment(LaughFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getLaughViewModel());
    }

    // ChatFragment gets its own SessionViewModel and the analytics singleton through
    // setAnalyticsManager.
    private void injectChatFragment(ChatFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getSessionViewModel());
        instance.setAnalyticsManager(analyticsManagerProvider.get());
    }

    // Every player and recognizer here is a memoized singleton, so this fragment shares TTS and
    // speech recognizer objects with ChatActivity and the AudioPlayer with the exercise fragments.
    private void injectRhythmChatFragment(RhythmChatFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getRhythmChatViewModel());
        instance.setTextToSpeech(ttsPlayerProvider.get());
        instance.setAudioPlayer(audioPlayerProvider.get());
        instance.setSpeechToText(speechRecognizerHolderProvider.get());
        instance.setRemoteConfig(firebaseRemoteConfigProvider.get());
    }

    private void injectMtfFragment(MtfFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // The redeem flow gets AnswerViewModel, built on the transaction and payment bindings.
    private void injectRedeemCoinPaymentActivity(RedeemCoinPaymentActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getAnswerViewModel());
    }

    private void injectReferAndEarnActivity(ReferAndEarnActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getReferAndEarnViewModel());
    }

    private void injectMtfFeedbackFragment(MtfFeedbackFragment instance) {

    }

    private void injectResultActivity(ResultActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getQuizResultViewModel());
    }

    private void injectTrueFalseFragment(TrueFalseFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // RhythmFragment receives only the analytics singleton, not the rhythm chat ViewModel.
    private void injectRhythmFragment(RhythmFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
    }

    private void injectRhythmActivity(RhythmActivity instance) {

    }

    private void injectWelcomeCommunityFragment(WelcomeCommunityFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    }

    // setPreferences receives the AnalyticsManager singleton, the same object the analytics
    // setters of other targets get.
    private void injectHomeFragment(HomeFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getHomeViewModel2());
        instance.setPreferences(analyticsManagerProvider.get());
    }

    private void injectSettingsActivity(SettingsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getHomeViewModel3());
    }

    // The mapper set here and the one inside ShopViewModel are two separate PresentationMapper
    // objects.
    private void injectShopItemDetailsActivity(ShopItemDetailsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getShopViewModel());
        instance.setMapper(getPresentationMapper());
    }

    private void injectShopItemsActivity(ShopItemsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getShopDetailsViewModel());
    }

    // The order of the two setters differs from the activities, but both values are built
    // independently of each other.
    private void injectShopFragment(ShopFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setViewModel(getShopViewModel2());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
    }

    // SinglePostActivity gets the community.viewmodel CommunityViewModel.
    private void injectSinglePostActivity(SinglePostActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getCommunityViewModel2());
    }

    private void injectSplashActivity(SplashActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getSplashViewModel());
    }

    private void injectTalteLixActivity(TalteLixActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getTopicViewModel());
    }

    // UnitTestActivity takes a question fragment factory and QuizSessionViewModel, like
    // LessonActivity takes QuizViewModel.
    private void injectUnitTestActivity(UnitTestActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setQuestionFragmentFactory(getQuestionFragmentFactory());
        instance.setViewModel(getQuizSessionViewModel());
    }

    private void injectUpcomingSessionActivity(UpcomingSessionActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getCancelSessionViewModel());
    }

    // UserWallActivity gets the fifteen-argument UserWallViewModel.
    private void injectUserWallActivity(UserWallActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getUserWallViewModel());
    }

    private void injectVideoViewActivity(VideoViewActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
    }

    private void injectWalletActivity(WalletActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.setViewModel(getTransactionViewModel());
    }

    // Besides the setter, the two public fields are assigned directly; analyticsManagerProvider is
    // memoized, so the setter and the analytics field receive the same object.
    private void injectWebviewActivity(WebviewActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
        instance.setAnalyticsTracker(analyticsManagerProvider.get());
        instance.analytics = analyticsManagerProvider.get();
        instance.preferenceRepository = preferenceRepositoryProvider.get();
    }

    // Every nested builder follows one pattern: the constructor argument is ignored, seedInstance
    // keeps nothing, and build() returns a method reference to the matching inject method. That
    // reference serves as the AndroidInjector because the interface's single abstract method is
    // inject(T), so the target arrives later through inject rather than through seedInstance.
    final class TagBuilder extends AnswerSubcomponent.Builder {
        TagBuilder(Object unused) {}

        @Override
        public void seedInstance(DialogueFragment instance) {}

        @Override
        public AndroidInjector<DialogueFragment> build() {
            // The reference is bound to this component, so injection uses its providers and
            // singletons.
            return AppComponent2.this::injectDialogueFragment;
        }
    }

    // Builds the BannerFragment injector; the map reaches it through
    // DictionaryBuilderProvider.OfDictionaryBuilder.
    final class DictionaryBuilder extends BannerFragmentSubcomponent.Builder {
        DictionaryBuilder(Object unused) {}

        @Override
        public void seedInstance(BannerFragment instance) {}

        @Override
        public AndroidInjector<BannerFragment> build() {
            return AppComponent2.this::injectBannerFragment;
        }
    }

    // Builds the ChatActivity injector, paired in the map with ChatBuilderProvider.
    final class ChatSubcomponentBuilder extends ChatSubcomponent.Builder {
        ChatSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(ChatActivity instance) {}

        @Override
        public AndroidInjector<ChatActivity> build() {
            return AppComponent2.this::injectChatActivity;
        }
    }

    // Builds the ConversationLearnDialog injector, paired with ChatViewProvider.
    final class ChatViewBuilder extends ChatSubcomponentA.Builder {
        ChatViewBuilder(Object unused) {}

        @Override
        public void seedInstance(ConversationLearnDialog instance) {}

        @Override
        public AndroidInjector<ConversationLearnDialog> build() {
            return AppComponent2.this::injectConversationLearnDialog;
        }
    }

    // Builds the TimePickerFragment injector, paired with CommentProvider.
    final class CommentBuilder extends CommentSubcomponent.Builder {
        CommentBuilder(Object unused) {}

        @Override
        public void seedInstance(TimePickerFragment instance) {}

        @Override
        public AndroidInjector<TimePickerFragment> build() {
            return AppComponent2.this::injectTimePickerFragment;
        }
    }

    // Builds the CommunityDictionaryFragment injector, reached through
    // PracticeBuilderProvider.OfPracticeBuilder, not PracticeBuilderProvider itself.
    final class PracticeBuilder extends CommunityDictionaryFragmentSubcomponent.Builder {
        PracticeBuilder(Object unused) {}

        @Override
        public void seedInstance(CommunityDictionaryFragment instance) {}

        @Override
        public AndroidInjector<CommunityDictionaryFragment> build() {
            return AppComponent2.this::injectCommunityDictionaryFragment;
        }
    }

    final class SubscriptionSubcomponentBuilder extends CommunityOnboardingDialogSubcomponent.Builder {
        SubscriptionSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(CommunityOnboardingDialog instance) {}

        @Override
        public AndroidInjector<CommunityOnboardingDialog> build() {
            return AppComponent2.this::injectCommunityOnboardingDialog;
        }
    }

    // Builds the ExploreFragment injector, extending
    // ContentSubcomponent.ContentSubcomponentBuilder.
    final class CoursesBuilder extends ContentSubcomponent.ContentSubcomponentBuilder {
        CoursesBuilder(Object unused) {}

        @Override
        public void seedInstance(ExploreFragment instance) {}

        @Override
        public AndroidInjector<ExploreFragment> build() {
            return AppComponent2.this::injectExploreFragment;
        }
    }

    // Builds the ConversationsActivity injector, paired with VocabularyBuilderProvider.
    final class VocabularySubcomponentBuilder extends ConversationsSubcomponent.Builder {
        VocabularySubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(ConversationsActivity instance) {}

        @Override
        public AndroidInjector<ConversationsActivity> build() {
            return AppComponent2.this::injectConversationsActivity;
        }
    }

    final class CourseListSubcomponentBuilder extends CourseListSubcomponent.Builder {
        CourseListSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(CourseListActivity instance) {}

        @Override
        public AndroidInjector<CourseListActivity> build() {
            return AppComponent2.this::injectCourseListActivity;
        }
    }

    final class DailyRewardBuilder extends DailyRewardSubcomponent.Builder {
        DailyRewardBuilder(Object unused) {}

        @Override
        public void seedInstance(DailyRewardActivity instance) {}

        @Override
        public AndroidInjector<DailyRewardActivity> build() {
            return AppComponent2.this::injectDailyRewardActivity;
        }
    }

    // Builds the DashboardActivity injector, paired with OnboardingBuilderProvider.
    final class OnboardingSubcomponentBuilder extends DashboardSubcomponent.Builder {
        OnboardingSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(DashboardActivity instance) {}

        @Override
        public AndroidInjector<DashboardActivity> build() {
            return AppComponent2.this::injectDashboardActivity;
        }
    }

    // Builds the DatePickerFragment injector, paired with ReminderProvider.
    final class ReminderBuilder extends DatePickerFragmentSubcomponent.Builder {
        ReminderBuilder(Object unused) {}

        @Override
        public void seedInstance(DatePickerFragment instance) {}

        @Override
        public AndroidInjector<DatePickerFragment> build() {
            return AppComponent2.this::injectDatePickerFragment;
        }
    }

    final class DictionarySubcomponentBuilder extends DictionarySearchSubcomponent.Builder {
        DictionarySubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(DictionarySearchActivity instance) {}

        @Override
        public AndroidInjector<DictionarySearchActivity> build() {
            return AppComponent2.this::injectDictionarySearchActivity;
        }
    }

    // Builds the McqFragment injector, paired with ExamBuilderProvider.
    final class ExamBuilder extends ExamSubcomponent.Builder {
        ExamBuilder(Object unused) {}

        @Override
        public void seedInstance(McqFragment instance) {}

        @Override
        public AndroidInjector<McqFragment> build() {
            return AppComponent2.this::injectMcqFragment;
        }
    }

    final class LevelBuilder extends ExerciseSubcomponent.Builder {
        LevelBuilder(Object unused) {}

        @Override
        public void seedInstance(LearnCardFragment instance) {}

        @Override
        public AndroidInjector<LearnCardFragment> build() {
            return AppComponent2.this::injectLearnCardFragment;
        }
    }

    // Builds the FibFragment injector, paired with NoteProvider.
    final class NoteBuilder extends ExplanationSubcomponent.ExplanationSubcomponentBuilder {
        NoteBuilder(Object unused) {}

        @Override
        public void seedInstance(FibFragment instance) {}

        @Override
        public AndroidInjector<FibFragment> build() {
            return AppComponent2.this::injectFibFragment;
        }
    }

    // Builds the GrammarActivity injector, paired with SettingsFragmentProvider.
    final class SettingsFragmentBuilder extends GrammarSubcomponent.GrammarSubcomponentBuilder {
        SettingsFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(GrammarActivity instance) {}

        @Override
        public AndroidInjector<GrammarActivity> build() {
            return AppComponent2.this::injectGrammarActivity;
        }
    }

    // Builds the LessonMediaFragment injector, paired with HomeBuilderProvider.
    final class HomeBuilder extends HomeSubcomponent.HomeSubcomponentBuilder {
        HomeBuilder(Object unused) {}

        @Override
        public void seedInstance(LessonMediaFragment instance) {}

        @Override
        public AndroidInjector<LessonMediaFragment> build() {
            return AppComponent2.this::injectLessonMediaFragment;
        }
    }

    final class TutorialSubcomponentBuilder extends IntroSubcomponent.IntroSubcomponentBuilder {
        TutorialSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(IntroActivity instance) {}

        @Override
        public AndroidInjector<IntroActivity> build() {
            return AppComponent2.this::injectIntroActivity;
        }
    }

    final class CoursesListBuilder extends LanguageDialogFragmentSubcomponent.Builder {
        CoursesListBuilder(Object unused) {}

        @Override
        public void seedInstance(LanguageDialogFragment instance) {}

        @Override
        public AndroidInjector<LanguageDialogFragment> build() {
            return AppComponent2.this::injectLanguageDialogFragment;
        }
    }

    final class CoursesFragmentBuilder extends LearnDialogFragmentSubcomponent.Builder {
        CoursesFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(LearnDialogFragment instance) {}

        @Override
        public AndroidInjector<LearnDialogFragment> build() {
            return AppComponent2.this::injectLearnDialogFragment;
        }
    }

    // Builds the GlcFragment injector; LessonBuilder below serves LessonActivity through
    // LessonSubcomponent2.
    final class LessonFragmentBuilder extends LessonSubcomponent.LessonSubcomponentBuilder {
        LessonFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(GlcFragment instance) {}

        @Override
        public AndroidInjector<GlcFragment> build() {
            return AppComponent2.this::injectGlcFragment;
        }
    }

    final class LessonBuilder extends LessonSubcomponent2.Builder {
        LessonBuilder(Object unused) {}

        @Override
        public void seedInstance(LessonActivity instance) {}

        @Override
        public AndroidInjector<LessonActivity> build() {
            return AppComponent2.this::injectLessonActivity;
        }
    }

    final class LoginSubcomponentBuilder extends LoginSubcomponent.Builder {
        LoginSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(LoginActivity instance) {}

        @Override
        public AndroidInjector<LoginActivity> build() {
            return AppComponent2.this::injectLoginActivity;
        }
    }

    // Builds the injector for MyFirebaseMessagingService, the one non-UI target, paired with
    // JobBuilderProvider.
    final class JobBuilder extends MessagingSubcomponent.Builder {
        JobBuilder(Object unused) {}

        @Override
        public void seedInstance(MyFirebaseMessagingService instance) {}

        @Override
        public AndroidInjector<MyFirebaseMessagingService> build() {
            return AppComponent2.this::injectMyFirebaseMessagingService;
        }
    }

    // Builds the CommunityFragment injector, paired with ForumProvider.
    final class ForumBuilder extends ModuleSubcomponent.Builder {
        ForumBuilder(Object unused) {}

        @Override
        public void seedInstance(CommunityFragment instance) {}

        @Override
        public AndroidInjector<CommunityFragment> build() {
            return AppComponent2.this::injectCommunityFragment;
        }
    }

    final class MyCoursesFragmentBuilder extends MyCoursesSubcomponent.Builder {
        MyCoursesFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(MyCoursesActivity instance) {}

        @Override
        public AndroidInjector<MyCoursesActivity> build() {
            return AppComponent2.this::injectMyCoursesActivity;
        }
    }

    final class NotificationFragmentBuilder extends NotificationFragmentSubcomponent.Builder {
        NotificationFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(NotificationFragment instance) {}

        @Override
        public AndroidInjector<NotificationFragment> build() {
            return AppComponent2.this::injectNotificationFragment;
        }
    }

    final class NotificationSubcomponentBuilder extends NotificationSubcomponent.Builder {
        NotificationSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(NotificationActivity instance) {}

        @Override
        public AndroidInjector<NotificationActivity> build() {
            return AppComponent2.this::injectNotificationActivity;
        }
    }

    final class ScoreBuilder extends PaidCourseSubcomponent.Builder {
        ScoreBuilder(Object unused) {}

        @Override
        public void seedInstance(PaidCourseActivity instance) {}

        @Override
        public AndroidInjector<PaidCourseActivity> build() {
            return AppComponent2.this::injectPaidCourseActivity;
        }
    }

    // Builds the MapsFragment injector, reached through WalletBuilderProvider.OfWalletBuilder;
    // WalletActivity has its own WalletSubcomponentBuilder.
    final class WalletBuilder extends PaymentSubcomponent.Builder {
        WalletBuilder(Object unused) {}

        @Override
        public void seedInstance(MapsFragment instance) {}

        @Override
        public AndroidInjector<MapsFragment> build() {
            return AppComponent2.this::injectMapsFragment;
        }
    }

    // Extends the builder nested inside PaymentSubcomponent and builds the PaymentActivity
    // injector.
    final class PaymentSubcomponentBuilder extends PaymentSubcomponent.PaymentActivitySubcomponent.Builder {
        PaymentSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(PaymentActivity instance) {}

        @Override
        public AndroidInjector<PaymentActivity> build() {
            return AppComponent2.this::injectPaymentActivity;
        }
    }

    // Builds the NewsFragment injector, paired with PostProvider.
    final class PostBuilder extends PostSubcomponent.Builder {
        PostBuilder(Object unused) {}

        @Override
        public void seedInstance(NewsFragment instance) {}

        @Override
        public AndroidInjector<NewsFragment> build() {
            return AppComponent2.this::injectNewsFragment;
        }
    }

    final class PracticeSubcomponentBuilder extends PracticeSubcomponent.Builder {
        PracticeSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(PracticeActivity instance) {}

        @Override
        public AndroidInjector<PracticeActivity> build() {
            return AppComponent2.this::injectPracticeActivity;
        }
    }

    final class FeedbackSubcomponentBuilder extends ProfileCompletionSubcomponent.Builder {
        FeedbackSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(ProfileCompletionActivity instance) {}

        @Override
        public AndroidInjector<ProfileCompletionActivity> build() {
            return AppComponent2.this::injectProfileCompletionActivity;
        }
    }

    final class ProfileStatsBuilder extends ProfileStatsSubcomponent.Builder {
        ProfileStatsBuilder(Object unused) {}

        @Override
        public void seedInstance(ProfileStatsActivity instance) {}

        @Override
        public AndroidInjector<ProfileStatsActivity> build() {
            return AppComponent2.this::injectProfileStatsActivity;
        }
    }

    // Builds the SeqFragment injector, while ProfileBuilder below extends the builder nested in
    // the same ProfileSubcomponent for ProfileActivity.
    final class ProfileFragmentBuilder extends ProfileSubcomponent.ProfileSubcomponentBuilder {
        ProfileFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(SeqFragment instance) {}

        @Override
        public AndroidInjector<SeqFragment> build() {
            return AppComponent2.this::injectSeqFragment;
        }
    }

    final class ProfileBuilder extends ProfileSubcomponent.ProfileActivitySubcomponent.Builder {
        ProfileBuilder(Object unused) {}

        @Override
        public void seedInstance(ProfileActivity instance) {}

        @Override
        public AndroidInjector<ProfileActivity> build() {
            return AppComponent2.this::injectProfileActivity;
        }
    }

    // Builds the SpeakFragment injector, paired with ProfileEditProvider.
    final class ProfileEditBuilder extends ProfileSubcomponent2.Builder {
        ProfileEditBuilder(Object unused) {}

        @Override
        public void seedInstance(SpeakFragment instance) {}

        @Override
        public AndroidInjector<SpeakFragment> build() {
            return AppComponent2.this::injectSpeakFragment;
        }
    }

    final class ProgressBuilder extends ProgressSubcomponent.Builder {
        ProgressBuilder(Object unused) {}

        @Override
        public void seedInstance(LaughFragment instance) {}

        @Override
        public AndroidInjector<LaughFragment> build() {
            return AppComponent2.this::injectLaughFragment;
        }
    }

    // Builds the ChatFragment injector, extending ProgressViewSubcomponent.Builder.
    final class ChatFragmentBuilder extends ProgressViewSubcomponent.Builder {
        ChatFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(ChatFragment instance) {}

        @Override
        public AndroidInjector<ChatFragment> build() {
            return AppComponent2.this::injectChatFragment;
        }
    }

    // Builds the RhythmChatFragment injector, paired with QuizProvider; QuizBuilder2 serves
    // MtfFragment.
    final class QuizBuilder extends QuizSubcomponent.QuizSubcomponentBuilder {
        QuizBuilder(Object unused) {}

        @Override
        public void seedInstance(RhythmChatFragment instance) {}

        @Override
        public AndroidInjector<RhythmChatFragment> build() {
            return AppComponent2.this::injectRhythmChatFragment;
        }
    }

    final class QuizBuilder2 extends QuizSubcomponent2.Builder {
        QuizBuilder2(Object unused) {}

        @Override
        public void seedInstance(MtfFragment instance) {}

        @Override
        public AndroidInjector<MtfFragment> build() {
            return AppComponent2.this::injectMtfFragment;
        }
    }

    // Builds the RedeemCoinPaymentActivity injector, paired with CertificateProvider.
    final class CertificateBuilder extends RedeemCoinSubcomponent.Builder {
        CertificateBuilder(Object unused) {}

        @Override
        public void seedInstance(RedeemCoinPaymentActivity instance) {}

        @Override
        public AndroidInjector<RedeemCoinPaymentActivity> build() {
            return AppComponent2.this::injectRedeemCoinPaymentActivity;
        }
    }

    // Builds the ReferAndEarnActivity injector, paired with BadgeProvider.
    final class BadgeBuilder extends ReferAndEarnSubcomponent.ReferAndEarnSubcomponentBuilder {
        BadgeBuilder(Object unused) {}

        @Override
        public void seedInstance(ReferAndEarnActivity instance) {}

        @Override
        public AndroidInjector<ReferAndEarnActivity> build() {
            return AppComponent2.this::injectReferAndEarnActivity;
        }
    }

    final class ReportBuilder extends ReportSubcomponent.Builder {
        ReportBuilder(Object unused) {}

        @Override
        public void seedInstance(MtfFeedbackFragment instance) {}

        @Override
        public AndroidInjector<MtfFeedbackFragment> build() {
            return AppComponent2.this::injectMtfFeedbackFragment;
        }
    }

    final class ResultBuilder extends ResultSubcomponent.ResultSubcomponentBuilder {
        ResultBuilder(Object unused) {}

        @Override
        public void seedInstance(ResultActivity instance) {}

        @Override
        public AndroidInjector<ResultActivity> build() {
            return AppComponent2.this::injectResultActivity;
        }
    }

    // Builds the TrueFalseFragment injector, paired with ExamResultBuilderProvider.
    final class ExamResultBuilder extends ResultSubcomponent2.Builder {
        ExamResultBuilder(Object unused) {}

        @Override
        public void seedInstance(TrueFalseFragment instance) {}

        @Override
        public AndroidInjector<TrueFalseFragment> build() {
            return AppComponent2.this::injectTrueFalseFragment;
        }
    }

    // Builds the RhythmFragment injector; ReviewBuilder2 below serves RhythmActivity.
    final class ReviewBuilder extends ReviewSubcomponent.ReviewSubcomponentBuilder {
        ReviewBuilder(Object unused) {}

        @Override
        public void seedInstance(RhythmFragment instance) {}

        @Override
        public AndroidInjector<RhythmFragment> build() {
            return AppComponent2.this::injectRhythmFragment;
        }
    }

    final class ReviewBuilder2 extends RhythmSubcomponent.RhythmSubcomponentBuilder {
        ReviewBuilder2(Object unused) {}

        @Override
        public void seedInstance(RhythmActivity instance) {}

        @Override
        public AndroidInjector<RhythmActivity> build() {
            return AppComponent2.this::injectRhythmActivity;
        }
    }

    // Builds the WelcomeCommunityFragment injector, paired with LoginFragmentProvider.
    final class LoginFragmentBuilder extends ScreenSubcomponent.ScreenSubcomponentBuilder {
        LoginFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(WelcomeCommunityFragment instance) {}

        @Override
        public AndroidInjector<WelcomeCommunityFragment> build() {
            return AppComponent2.this::injectWelcomeCommunityFragment;
        }
    }

    // Builds the HomeFragment injector, paired with HistoryBuilderProvider.
    final class HistoryBuilder extends SettingsSubcomponent.SettingsSubcomponentBuilder {
        HistoryBuilder(Object unused) {}

        @Override
        public void seedInstance(HomeFragment instance) {}

        @Override
        public AndroidInjector<HomeFragment> build() {
            return AppComponent2.this::injectHomeFragment;
        }
    }

    // Builds the SettingsActivity injector, paired with LevelSelectBuilderProvider.
    final class LevelSelectSubcomponentBuilder extends SettingsSubcomponent2.Builder {
        LevelSelectSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(SettingsActivity instance) {}

        @Override
        public AndroidInjector<SettingsActivity> build() {
            return AppComponent2.this::injectSettingsActivity;
        }
    }

    final class DetailBuilder extends ShopItemDetailsSubcomponent.Builder {
        DetailBuilder(Object unused) {}

        @Override
        public void seedInstance(ShopItemDetailsActivity instance) {}

        @Override
        public AndroidInjector<ShopItemDetailsActivity> build() {
            return AppComponent2.this::injectShopItemDetailsActivity;
        }
    }

    // Builds the ShopItemsActivity injector; ShopFragmentBuilder below serves ShopFragment.
    final class ShopFragmentBuilderB extends ShopItemsSubcomponent.Builder {
        ShopFragmentBuilderB(Object unused) {}

        @Override
        public void seedInstance(ShopItemsActivity instance) {}

        @Override
        public AndroidInjector<ShopItemsActivity> build() {
            return AppComponent2.this::injectShopItemsActivity;
        }
    }

    final class ShopFragmentBuilder extends ShopSubcomponent.Builder {
        ShopFragmentBuilder(Object unused) {}

        @Override
        public void seedInstance(ShopFragment instance) {}

        @Override
        public AndroidInjector<ShopFragment> build() {
            return AppComponent2.this::injectShopFragment;
        }
    }

    // Builds the SinglePostActivity injector, paired with LeaderboardBuilderProvider.
    final class LeaderboardSubcomponentBuilder extends SinglePostSubcomponent.Builder {
        LeaderboardSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(SinglePostActivity instance) {}

        @Override
        public AndroidInjector<SinglePostActivity> build() {
            return AppComponent2.this::injectSinglePostActivity;
        }
    }

    final class SplashSubcomponentBuilder extends SplashSubcomponent.Builder {
        SplashSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(SplashActivity instance) {}

        @Override
        public AndroidInjector<SplashActivity> build() {
            return AppComponent2.this::injectSplashActivity;
        }
    }

    // Builds the TalteLixActivity injector, paired with TopicProvider.
    final class TopicBuilder extends TalteLixSubcomponent.TalteLixSubcomponentBuilder {
        TopicBuilder(Object unused) {}

        @Override
        public void seedInstance(TalteLixActivity instance) {}

        @Override
        public AndroidInjector<TalteLixActivity> build() {
            return AppComponent2.this::injectTalteLixActivity;
        }
    }

    // Builds the UnitTestActivity injector, paired with SearchProvider.
    final class SearchBuilder extends UnitTestSubcomponent.Builder {
        SearchBuilder(Object unused) {}

        @Override
        public void seedInstance(UnitTestActivity instance) {}

        @Override
        public AndroidInjector<UnitTestActivity> build() {
            return AppComponent2.this::injectUnitTestActivity;
        }
    }

    // Builds the UpcomingSessionActivity injector, paired with SignUpBuilderProvider.
    final class SignUpSubcomponentBuilder extends UpcomingSessionSubcomponent.Builder {
        SignUpSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(UpcomingSessionActivity instance) {}

        @Override
        public AndroidInjector<UpcomingSessionActivity> build() {
            return AppComponent2.this::injectUpcomingSessionActivity;
        }
    }

    // Builds the UserWallActivity injector, paired with StreakBuilderProvider.
    final class StreakSubcomponentBuilder extends UserWallSubcomponent.Builder {
        StreakSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(UserWallActivity instance) {}

        @Override
        public AndroidInjector<UserWallActivity> build() {
            return AppComponent2.this::injectUserWallActivity;
        }
    }

    // Builds the VideoViewActivity injector, paired with CertificateBuilderProvider.
    final class CertificateSubcomponentBuilder extends VideoViewSubcomponent.Builder {
        CertificateSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(VideoViewActivity instance) {}

        @Override
        public AndroidInjector<VideoViewActivity> build() {
            return AppComponent2.this::injectVideoViewActivity;
        }
    }

    final class WalletSubcomponentBuilder extends WalletSubcomponent.Builder {
        WalletSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(WalletActivity instance) {}

        @Override
        public AndroidInjector<WalletActivity> build() {
            return AppComponent2.this::injectWalletActivity;
        }
    }

    // Builds the WebviewActivity injector, the last of the map's 66 targets.
    final class WebViewSubcomponentBuilder extends WebviewSubcomponent.Builder {
        WebViewSubcomponentBuilder(Object unused) {}

        @Override
        public void seedInstance(WebviewActivity instance) {}

        @Override
        public AndroidInjector<WebviewActivity> build() {
            return AppComponent2.this::injectWebviewActivity;
        }
    }

    // Called for the application and once per injected target, so each call builds a new 66-entry
    // map and a new DispatchingAndroidInjector; these share nothing but the component's providers,
    // which is why singletons still come out the same. The string-keyed map is empty, so lookup
    // goes by class alone, and inject throws for a class missing from the map.
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(
                mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /** The ViewModelFactory of a subcomponent: the one ViewModel its module binds. */
    private ViewModelFactory viewModelFactory(Class<? extends ViewModel> key, Provider<? extends ViewModel> viewModel) {
        return new ViewModelFactory(Collections.singletonMap(key, (Provider<ViewModel>) viewModel));
    }

    // The application receives the dispatching injector through which activities, fragments and
    // the service are looked up later.
    @Override
    public void inject(TalverenApplication instance) {
        instance.setDispatchingAndroidInjector(dispatchingAndroidInjectorOfObject());
    }

    // Collects the two caller-supplied modules and the application. Each setter rejects null at
    // once, and build() creates the remaining five modules itself, so those cannot be supplied
    // from outside.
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
            // Preconditions.checkNotNull throws a NullPointerException right here, so a null
            // module never reaches build().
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
            // checkBuilderRequirement throws an IllegalStateException naming the class of any
            // input never set; calling build() without setNetworkModule, for example, fails here
            // before a single provider exists.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            Preconditions.checkBuilderRequirement(seedInstance, TalverenApplication.class);
            // These modules take no arguments and have no setters, so every build() makes fresh
            // ones.
            dataModule = new DataModule();
            operationsModule = new OperationsModule();
            technographicsModule = new TechnographicsModule();
            quizModule = new QuizModule();
            userProgressModule = new UserProgressModule();
            // Each build() yields a separate component, with its own DoubleCheck fields and
            // therefore its own set of singletons.
            return new AppComponent2(this);
        }
    }
}
