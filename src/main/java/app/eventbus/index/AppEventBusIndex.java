/*
 * Gives greenrobot EventBus a prebuilt table of which methods on each app class receive which
 * event types, so registering one of these classes does not need a reflective scan for its
 * subscriber methods. A static initializer builds one SimpleSubscriberInfo per subscriber class.
 * Each pairs method names with an event class and ThreadMode.MAIN, and is stored through putIndex
 * in one shared static map keyed by that class. getSubscriberInfo is the lookup the library calls
 * while registering a subscriber, and a class missing from the map gets null. Every method name
 * listed must exist on its class with exactly the listed parameter type.
 */
package app.eventbus.index;

import app.events.AdFreeFeatureEvent;
import app.events.AnalyticsTrackEvent;
import app.events.AnimateCoinsEvent;
import app.events.AppUpdateEvent;
import app.events.AppUpdateLaterEvent;
import app.events.BannerClickEvent;
import app.events.BlockedUserEvent;
import app.events.CallSessionEvent;
import app.language.learning.presentation.events.ChatRetryEvent;
import app.events.ClaimRewardEvent;
import app.events.CommentRequestEvent;
import app.events.CommentsOpenEvent;
import app.language.learning.presentation.events.CommunityCommentEvent;
import app.language.learning.presentation.events.CommunityDeepLinkEvent;
import app.events.CommunityLanguageEvent;
import app.events.CommunityLanguageSelectedEvent;
import app.events.CommunityLikeEvent;
import app.events.CommunityOptionSelectedEvent;
import app.events.CommunityPostAudioEvent;
import app.events.CommunityPostEvent;
import app.events.CommunityReportPostEvent;
import app.events.CommunityTabEvent;
import app.events.CommunityTermsEvent;
import app.language.learning.presentation.events.ContactUsEvent;
import app.events.CourseEvent;
import app.events.CourseFreeEvent;
import app.events.CoursePurchaseEvent;
import app.events.CourseSelectedEvent;
import app.events.CreditRewardVideoCoinEvent;
import app.language.learning.presentation.events.DeleteCommunityCommentEvent;
import app.language.learning.presentation.events.DeleteCommunityPostEvent;
import app.events.DismissEvent;
import app.events.DownloadLinkEvent;
import app.events.DownloadUrlEvent;
import app.events.DraftSuggestionEvent;
import app.events.ExitEvent;
import app.events.FeedbackSubmittedEvent;
import app.events.FetchNextQuestionEvent;
import app.language.learning.presentation.events.FieldUpdatedEvent;
import app.events.FullScreenEvent;
import app.events.ImageLoadedEvent;
import app.events.ImagePasteEvent;
import app.events.IntHolder;
import app.events.ItemShownEvent;
import app.language.learning.presentation.events.LanguageChangedEvent;
import app.events.LaunchConversationLearnEvent;
import app.events.LaunchConversationVocabularyEvent;
import app.language.learning.presentation.events.LaunchFifiEvent;
import app.language.learning.presentation.events.LaunchGrammarEvent;
import app.events.LaunchGrammarLearnEvent;
import app.events.LaunchPaymentEvent;
import app.events.LaunchTalteLixData;
import app.language.learning.presentation.events.LaunchShopItemEvent;
import app.events.LessonSelectedEvent;
import app.events.LikesOpenEvent;
import app.language.learning.presentation.events.LogEvent;
import app.events.LogoutEvent;
import app.events.ModuleSelectedEvent;
import app.events.NavItemSelectedEvent;
import app.language.learning.presentation.events.NavigateToScreenEvent;
import app.language.learning.presentation.events.NextQuestionEvent;
import app.events.NonCommunityTabEvent;
import app.events.NotificationBuildEvent;
import app.language.learning.presentation.events.NotificationShareClickedEvent;
import app.language.learning.presentation.events.NotifyAdapterEvent;
import app.language.learning.presentation.events.OpenDictionaryActivityEvent;
import app.events.OpenLessonEvent;
import app.events.OpenMyCoursesEvent;
import app.events.OpenUnitTestEvent;
import app.events.OptionSelectedEvent;
import app.events.PaymentResultEvent;
import app.events.PaymentRetryEvent;
import app.events.PaywallOpenEvent;
import app.events.PermissionEvent;
import app.events.PlayAudioEvent;
import app.events.PlayCommunityMediaEvent;
import app.events.PlayListItemEvent;
import app.events.PositionEvent;
import app.events.PositionHolder;
import app.events.PostShareEvent;
import app.events.PostViewEvent;
import app.events.PremiumOpenEvent;
import app.events.PremiumPromptEvent;
import app.language.learning.presentation.events.PreviousActivityEvent;
import app.language.learning.presentation.events.PreviousQuestionEvent;
import app.events.QuestionEvent;
import app.events.QuizResultEvent;
import app.events.RatingDialogEvent;
import app.events.RecordedTtsEvent;
import app.events.RefreshCurrentPostEvent;
import app.events.RefreshEvent;
import app.events.ReportCommunityProfileEvent;
import app.events.ReportSubmitQuestionEvent;
import app.events.RetryEvent;
import app.events.RewardClaimedEvent;
import app.events.RewardedVideoWatchedEvent;
import app.language.learning.presentation.events.ScrollToLastEvent;
import app.language.learning.presentation.events.ShopItemClickedEvent;
import app.events.ShopItemSelectedEvent;
import app.events.ShowAdEvent;
import app.events.ShowCommunityReportPostDialogEvent;
import app.events.ShowDictionaryDialogEvent;
import app.language.learning.presentation.events.ShowExitDialogEvent;
import app.events.ShowMTFAnswerEvent;
import app.events.ShowNextButtonEvent;
import app.events.SingleMessageTtsEvent;
import app.language.learning.presentation.events.SpanClickedEvent;
import app.language.learning.presentation.events.SpeakToTextEvent;
import app.language.learning.presentation.events.SpeechApiErrorEvent;
import app.language.learning.presentation.events.StopAudioEvent;
import app.events.StringHolder;
import app.language.learning.presentation.events.TabSelectedEvent;
import app.events.ToastEvent;
import app.events.TtsEvent;
import app.events.UserResponseEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to its subscriber methods and event types. */
public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Shared table from subscriber class to its method descriptions, keyed by the exact Class
     * object. A subclass or superclass of a listed class is a separate key and misses unless it
     * has its own entry. It is static, so every instance of this index reads the same entries.
     * Because putIndex is public, outside code can add or replace entries after initialization.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must be assigned before the first putIndex call below, since putIndex writes
        // into it. Moving this line after those calls would make class initialization fail with a
        // NullPointerException.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry has the same shape: the subscriber class, true passed as the library's
        // shouldCheckSuperclass flag, and SubscriberMethodInfo objects built with the
        // three-argument constructor. That constructor leaves priority at 0 and sticky off, so
        // none of these methods receives a previously posted sticky event on registration. Equal
        // priority means subscribers of one event are called in the order they registered.
        // ImageLoadedEvent goes to onImageLoadedEvent here. McqFragment and LessonMediaFragment
        // list the same name and type, so one post reaches every registered instance of all three.
        putIndex(new SimpleSubscriberInfo(app.exercise.GlcFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLoadedEvent", ImageLoadedEvent.class, ThreadMode.MAIN),
        }));

        // Every event type in this entry is also listed for CommunityFragment or UserWallActivity,
        // so a single post, for example a CommunityLikeEvent, reaches whichever of the three
        // classes are registered at that moment. Each string is matched by exact name against a
        // method declared on this class that takes exactly the listed parameter type. If a Java
        // method is renamed, for instance deleleCommunityPostEvent, without changing the string
        // here, registering this class throws instead of silently dropping the handler.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.community.detail.SinglePostActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchGrammar", ToastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityMcqEvent", CommunityOptionSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("animateCoins", AnimateCoinsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityLikeEvent", CommunityLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openCommentDialogEvent", LikesOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("logEvent", LogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityCommentEvent", CommunityCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postReportCommunityDialogEvent", ShowCommunityReportPostDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportCommunityPost", CommunityReportPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleleCommunityPostEvent", DeleteCommunityPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("requestPermissionEvent", PositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("playCommunityMedia", PlayCommunityMediaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareText", PostShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareWhatsApp", PostViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("navigateToScreen", NavigateToScreenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshCurrentPost", RefreshCurrentPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("toggleFullScreen", FullScreenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchUserWall", CommentRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDictionaryDialogEvent", ShowDictionaryDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openDictionaryActivityEvent", OpenDictionaryActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleleCommunityCommentEvent", DeleteCommunityCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDeleteCommentDialogEvent", CommentsOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("notifyAdapter", NotifyAdapterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleCommunityDeepLinkClicked", CommunityDeepLinkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleDeepLinkClicked", AdFreeFeatureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("blockUserDialog", BlockedUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("contactUsEvent", ContactUsEvent.class, ThreadMode.MAIN),
        }));

        // Among indexed classes, this fragment is the only receiver of
        // CommunityLanguageSelectedEvent. While no instance of it is registered, a post of that
        // event can end up as the NoSubscriberEvent handled further down.
        putIndex(new SimpleSubscriberInfo(app.ui.onboarding.language.LanguageDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOptionSelected", CommunityLanguageSelectedEvent.class, ThreadMode.MAIN),
        }));

        // NotificationBuildEvent is routed to newCommentsAvailable, and this dialog is its only
        // indexed receiver. The event has an effect here only while an instance of the dialog is
        // registered.
        putIndex(new SimpleSubscriberInfo(app.community.post.CommentDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("newCommentsAvailable", NotificationBuildEvent.class, ThreadMode.MAIN),
        }));

        // OptionSelectedEvent is also listed for SeqFragment and ChatFragment. When more than one
        // of them is registered at the same time, each receives the same event object, in
        // registration order.
        putIndex(new SimpleSubscriberInfo(app.exercise.MtfFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOptionSelected", OptionSelectedEvent.class, ThreadMode.MAIN),
        }));

        // LogoutEvent has a single indexed receiver, launchLogOut on this activity.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.profile.ProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchLogOut", LogoutEvent.class, ThreadMode.MAIN),
        }));

        // Among indexed classes, ShowMTFAnswerEvent is delivered only to showCorrectAnswer on this
        // fragment.
        putIndex(new SimpleSubscriberInfo(app.lesson.ui.MtfFeedbackFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showCorrectAnswer", ShowMTFAnswerEvent.class, ThreadMode.MAIN),
        }));

        // Any class can serve as an event type, including LaunchTalteLixData. Only a post of
        // that exact class, or a subclass of it, reaches launchItemClick.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.taltelix.TalteLixActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchItemClick", LaunchTalteLixData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchFifi", LaunchFifiEvent.class, ThreadMode.MAIN),
        }));

        // PermissionEvent reaches askPermissionEvent here and the method of the same name in
        // RhythmChatFragment. When both are registered, both react to one post.
        putIndex(new SimpleSubscriberInfo(app.rhythm.chat.RhythmFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("askPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // This entry pairs fourteen methods with fourteen distinct event types. RatingDialogEvent,
        // FeedbackSubmittedEvent and ClaimRewardEvent are also listed for ChatFragment and
        // ResultActivity. AnimateCoinsEvent is also listed for HomeFragment, SinglePostActivity
        // and UserWallActivity. With ThreadMode.MAIN, a post made on the main thread runs these
        // handlers directly inside the post call. A post from any other thread queues them to run
        // later on the main thread.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.dashboard.DashboardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRatingDialogResult", RatingDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFeedbackSubmitted", FeedbackSubmittedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClaimEvent", ClaimRewardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("navItemSelected", NavItemSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchGrammar", LaunchGrammarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("adVideoReward", RewardedVideoWatchedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleNotificationClicked", BannerClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleCommunityDeepLinkClicked", CommunityDeepLinkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleAnalyticsEvent", AnalyticsTrackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleDeepLinkClicked", AdFreeFeatureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("animateCoins", AnimateCoinsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setTabEvent", TabSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("checkIfProfileIncomplete", RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("navigateToScreen", NavigateToScreenEvent.class, ThreadMode.MAIN),
        }));

        // PositionHolder goes to onPlayAudio here, as it does in ConversationLearnDialog,
        // LearnDialogFragment and DialogueFragment. All four use the same method name and type, so
        // every registered instance among them receives a posted PositionHolder.
        putIndex(new SimpleSubscriberInfo(app.exercise.LearnCardFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayAudio", PositionHolder.class, ThreadMode.MAIN),
        }));

        // AppUpdateEvent and AppUpdateLaterEvent are listed only for this activity, each going to
        // its own method.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.splash.SplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchAppUpdate", AppUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchAppUpdateLater", AppUpdateLaterEvent.class, ThreadMode.MAIN),
        }));

        // PracticeActivity lists these same five method names and event types, and LessonActivity
        // lists all five plus two more. Delivery goes by event type, so a NextQuestionEvent posted
        // while two of these activities are registered reaches both of them.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.unittest.UnitTestActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userResponseSubmitted", UserResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("fetchNextQuestion", FetchNextQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitSelected", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("nextquestion", NextQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportSubmitQuestion", ReportSubmitQuestionEvent.class, ThreadMode.MAIN),
        }));

        // ReportSubmitQuestionEvent is this class's only event type. It is also listed for
        // UnitTestActivity, ChatFragment, PracticeActivity and LessonActivity, always under the
        // method name reportSubmitQuestion.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.dictionary.DictionarySearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("reportSubmitQuestion", ReportSubmitQuestionEvent.class, ThreadMode.MAIN),
        }));

        // IntHolder is listed for five classes: onPlayAudio here, in LessonMediaFragment and in
        // McqFragment, onPlayAudioStateUpdatedEvent in ChatFragment, and audioStateUpdateEvent in
        // RhythmChatFragment. One posted IntHolder reaches every registered instance of any of
        // them. For example, with a ChatFragment and an McqFragment both registered, both of their
        // methods run for the same object.
        putIndex(new SimpleSubscriberInfo(app.exercise.SpeakFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayAudio", IntHolder.class, ThreadMode.MAIN),
        }));

        // Each method in this entry takes a different event type. Several types are shared with
        // other classes: UserResponseEvent and ReportSubmitQuestionEvent with the question
        // activities, QuestionEvent with LessonActivity, StopAudioEvent with RhythmChatFragment,
        // and FullScreenEvent with LessonMediaFragment and the community classes. One post of a
        // shared type runs these handlers alongside theirs.
        putIndex(new SimpleSubscriberInfo(app.quiz.chat.ChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResultEvent", QuizResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRatingDialogResult", RatingDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFeedbackSubmitted", FeedbackSubmittedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSkipQuestion", QuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userResponseSubmitted", UserResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScrollToLast", ScrollToLastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOptionSelected", OptionSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopAudio", StopAudioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayAudio", PlayAudioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayAudioStateUpdatedEvent", IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLaunchConversationVocabulary", LaunchConversationVocabularyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLaunchConversationLearn", LaunchConversationLearnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleRetry", ChatRetryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("playMedia", PlayListItemEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLaunchGrammarLearn", LaunchGrammarLearnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onclaimReward", ClaimRewardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowExitDialog", ShowExitDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowAd", ShowAdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportSubmitQuestion", ReportSubmitQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreditRewardVideoCoin", CreditRewardVideoCoinEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("toggleFullScreen", FullScreenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sessionPitchClick", PremiumPromptEvent.class, ThreadMode.MAIN),
        }));

        // CourseEvent goes to onCourseSelected here and in CourseListActivity and
        // PaidCourseActivity. CourseFreeEvent goes to onMyCourseSelected here and in
        // PaidCourseActivity. OpenMyCoursesEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.mycourse.MyCoursesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCourseSelected", CourseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMyCourseSelected", CourseFreeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddCourseSelected", OpenMyCoursesEvent.class, ThreadMode.MAIN),
        }));

        // ExitEvent runs launchCloseDailyReward here. ExitEvent is also listed for six other
        // classes, so any of them registered at the same time react to the same post.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.taltelix.RedeemCoinPaymentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchCloseDailyReward", ExitEvent.class, ThreadMode.MAIN),
        }));

        // ShopBottomSheetDialog also lists ShopItemSelectedEvent under the same method name.
        // UserWallActivity's method of that name is listed with ShopItemClickedEvent, a different
        // class.
        putIndex(new SimpleSubscriberInfo(app.presentation.shop.ShopFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("shopItemSelected", ShopItemSelectedEvent.class, ThreadMode.MAIN),
        }));

        // Each string names the method and each class names its parameter, paired as written. So
        // optionSelectedEvent receives RecordedTtsEvent and recordedTtsEvent receives
        // DownloadUrlEvent. SpeechApiErrorEvent, TtsEvent, SpeakToTextEvent,
        // SingleMessageTtsEvent, DownloadLinkEvent, RecordedTtsEvent, DownloadUrlEvent,
        // ItemShownEvent and RetryEvent are listed only here. PermissionEvent is shared with
        // RhythmFragment, and StopAudioEvent with ChatFragment.
        putIndex(new SimpleSubscriberInfo(app.rhythm.chat.RhythmChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("speechApiError", SpeechApiErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleTTSEvent", TtsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleSpeakToTextEvent", SpeakToTextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleSingleMessageTTSEvent", SingleMessageTtsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopAudio", StopAudioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("playAudioEvent", DownloadLinkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("audioStateUpdateEvent", IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("optionSelectedEvent", RecordedTtsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("recordedTtsEvent", DownloadUrlEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("stopSpeechRecoginizer", ItemShownEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("retryEvent", RetryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("askPermissionEvent", PermissionEvent.class, ThreadMode.MAIN),
        }));

        // RewardClaimedEvent goes to launchCloseDailyReward here, as it also does in
        // ReferAndEarnActivity.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.dailyreward.DailyRewardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchCloseDailyReward", RewardClaimedEvent.class, ThreadMode.MAIN),
        }));

        // ShowNextButtonEvent reaches showNextButton here and in McqFragment.
        putIndex(new SimpleSubscriberInfo(app.exercise.FibFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showNextButton", ShowNextButtonEvent.class, ThreadMode.MAIN),
        }));

        // Same method names and event types as UnitTestActivity. Each entry is resolved only
        // against its own class, so the two lists can diverge without affecting each other.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.practice.PracticeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userResponseSubmitted", UserResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("fetchNextQuestion", FetchNextQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitSelected", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("nextquestion", NextQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportSubmitQuestion", ReportSubmitQuestionEvent.class, ThreadMode.MAIN),
        }));

        // One of four classes that take PositionHolder in a method named onPlayAudio.
        putIndex(new SimpleSubscriberInfo(app.conversation.learn.ConversationLearnDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayAudio", PositionHolder.class, ThreadMode.MAIN),
        }));

        // Among indexed classes, ModuleSelectedEvent is delivered only to courseSelected on this
        // fragment.
        putIndex(new SimpleSubscriberInfo(app.course.maps.ExploreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("courseSelected", ModuleSelectedEvent.class, ThreadMode.MAIN),
        }));

        // Shares OptionSelectedEvent with MtfFragment and ChatFragment, under the same method name
        // as both.
        putIndex(new SimpleSubscriberInfo(app.exercise.SeqFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOptionSelected", OptionSelectedEvent.class, ThreadMode.MAIN),
        }));

        // ShopItemSelectedEvent is listed here and in ShopFragment, so while both are registered,
        // each receives every post of it.
        putIndex(new SimpleSubscriberInfo(app.community.wall.helpers.ShopBottomSheetDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("shopItemSelected", ShopItemSelectedEvent.class, ThreadMode.MAIN),
        }));

        // Only CourseEvent is handled here. MyCoursesActivity and PaidCourseActivity receive the
        // same posts while registered.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.courses.CourseListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCourseSelected", CourseEvent.class, ThreadMode.MAIN),
        }));

        // Another onPlayAudio that takes PositionHolder, matching ConversationLearnDialog,
        // LearnCardFragment and DialogueFragment.
        putIndex(new SimpleSubscriberInfo(app.conversation.learn.LearnDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayAudio", PositionHolder.class, ThreadMode.MAIN),
        }));

        // PaymentResultEvent reaches onPaymentStarted and CoursePurchaseEvent reaches
        // onPaidCourseSelected, and both types are listed only here. CourseEvent and
        // CourseFreeEvent are shared with MyCoursesActivity, and CourseEvent also with
        // CourseListActivity.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.paymentcourse.PaidCourseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCourseSelected", CourseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMyCourseSelected", CourseFreeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaidCourseSelected", CoursePurchaseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPaymentStarted", PaymentResultEvent.class, ThreadMode.MAIN),
        }));

        // Each of the three types here is shared. IntHolder goes to four other classes,
        // ImageLoadedEvent to GlcFragment and McqFragment, and FullScreenEvent to ChatFragment and
        // the community classes.
        putIndex(new SimpleSubscriberInfo(app.exercise.LessonMediaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayAudio", IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onImageLoadedEvent", ImageLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("toggleFullScreen", FullScreenEvent.class, ThreadMode.MAIN),
        }));

        // AnimateCoinsEvent is also received by DashboardActivity, SinglePostActivity and
        // UserWallActivity while they are registered.
        putIndex(new SimpleSubscriberInfo(app.presentation.home.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("animateCoins", AnimateCoinsEvent.class, ThreadMode.MAIN),
        }));

        // RatingDialogEvent, FeedbackSubmittedEvent and ClaimRewardEvent are handled here as in
        // DashboardActivity and ChatFragment. CallSessionEvent is shared with ChatActivity, where
        // it goes to handleDeepLink.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.result.ResultActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRatingDialogResult", RatingDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFeedbackSubmitted", FeedbackSubmittedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onclaimReward", ClaimRewardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("bookCallSessionEvent", CallSessionEvent.class, ThreadMode.MAIN),
        }));

        // The longest entry. Several types are paired with methods as written and listed only
        // here: PaywallOpenEvent with openFilePickerDialogEvent, PremiumOpenEvent with
        // clearAttachment, NonCommunityTabEvent with stopPlayback, DraftSuggestionEvent with
        // startEmbeddingRequest, DismissEvent with cancelSnippet, ImagePasteEvent with setGif,
        // plus CommunityPostEvent and CommunityPostAudioEvent. CommunityTabEvent is shared with
        // UserWallActivity, both under onScrollToTop.
        putIndex(new SimpleSubscriberInfo(app.community.post.CommunityFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("postCommunityMcqEvent", CommunityOptionSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityLikeEvent", CommunityLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openCommentDialogEvent", LikesOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openFilePickerDialogEvent", PaywallOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityCommentEvent", CommunityCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postReportCommunityDialogEvent", ShowCommunityReportPostDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportCommunityPost", CommunityReportPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleleCommunityPostEvent", DeleteCommunityPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleleCommunityCommentEvent", DeleteCommunityCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDeleteCommentDialogEvent", CommentsOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("communityPostEvent", CommunityPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("communityPostAudioEvent", CommunityPostAudioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("requestPermissionEvent", PositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareText", PostShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareWhatsApp", PostViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScrollToTop", CommunityTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDictionaryDialogEvent", ShowDictionaryDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openDictionaryActivityEvent", OpenDictionaryActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("clearAttachment", PremiumOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("stopPlayback", NonCommunityTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("playCommunityMedia", PlayCommunityMediaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("startEmbeddingRequest", DraftSuggestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cancelSnippet", DismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("toggleFullScreen", FullScreenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchUserWall", CommentRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchGrammar", ToastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshCurrentPost", RefreshCurrentPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("logEvent", LogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setGif", ImagePasteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("notifyAdapter", NotifyAdapterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("blockUserDialog", BlockedUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("contactUsEvent", ContactUsEvent.class, ThreadMode.MAIN),
        }));

        // CommunityTermsEvent and CommunityLanguageEvent are listed only here. They are different
        // classes from the CommunityLanguageSelectedEvent handled by LanguageDialogFragment.
        putIndex(new SimpleSubscriberInfo(app.onboarding.CommunityOnboardingDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("agreeToCommunityTerms", CommunityTermsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userCommunityLanguage", CommunityLanguageEvent.class, ThreadMode.MAIN),
        }));

        // OpenLessonEvent and OpenUnitTestEvent each have this activity as their only indexed
        // receiver.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.grammar.GrammarActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStartLesson", OpenLessonEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStartUnitTest", OpenUnitTestEvent.class, ThreadMode.MAIN),
        }));

        // StringHolder has this activity as its only indexed subscriber, so any StringHolder
        // posted while the activity is registered goes to launchTimeFragment. ExitEvent here runs
        // launchDashboardActivity. CourseSelectedEvent is a different class from the CourseEvent
        // handled by the course activities.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchTimeFragment", StringHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchPayment", LaunchPaymentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchDashboardActivity", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("retryPayment", PaymentRetryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCourseSelected", CourseSelectedEvent.class, ThreadMode.MAIN),
        }));

        // Combines three shared types: ImageLoadedEvent, IntHolder and ShowNextButtonEvent. Each
        // post of any of them also reaches the other registered classes listing that type.
        putIndex(new SimpleSubscriberInfo(app.exercise.McqFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onImageLoadedEvent", ImageLoadedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayAudio", IntHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showNextButton", ShowNextButtonEvent.class, ThreadMode.MAIN),
        }));

        // LanguageChangedEvent and SpanClickedEvent are listed only for this activity.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.login.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLanguageChanged", LanguageChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSpanClicked", SpanClickedEvent.class, ThreadMode.MAIN),
        }));

        // Holds every event type of UnitTestActivity and PracticeActivity, plus
        // PreviousQuestionEvent, which is listed only here. It also has QuestionEvent, which
        // ChatFragment handles in a method of the same name, onSkipQuestion.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.lesson.LessonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("fetchNextQuestion", FetchNextQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitSelected", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userResponseSubmitted", UserResponseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("nextquestion", NextQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("previousQuestion", PreviousQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSkipQuestion", QuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportSubmitQuestion", ReportSubmitQuestionEvent.class, ThreadMode.MAIN),
        }));

        // ExitEvent goes to launchCloseChat. CallSessionEvent goes to handleDeepLink, while
        // ResultActivity receives the same type in bookCallSessionEvent.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.chat.ChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchCloseChat", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleDeepLink", CallSessionEvent.class, ThreadMode.MAIN),
        }));

        // LessonSelectedEvent is listed only here. The method is looked up as spelled,
        // onlessonSelected, with a lowercase l.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.conversations.ConversationsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onlessonSelected", LessonSelectedEvent.class, ThreadMode.MAIN),
        }));

        // The fourth class that takes PositionHolder in onPlayAudio.
        putIndex(new SimpleSubscriberInfo(app.exercise.DialogueFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayAudio", PositionHolder.class, ThreadMode.MAIN),
        }));

        // Receives the same RewardClaimedEvent as DailyRewardActivity, under the same method name.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.refer.ReferAndEarnActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchCloseDailyReward", RewardClaimedEvent.class, ThreadMode.MAIN),
        }));

        // AdFreeFeatureEvent goes to handleNotificationClicked here, but to handleDeepLinkClicked
        // in DashboardActivity, SinglePostActivity and UserWallActivity. One post runs whichever
        // of these are registered. NotificationShareClickedEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.notification.NotificationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleNotificationClicked", AdFreeFeatureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleNotificationShareClicked", NotificationShareClickedEvent.class, ThreadMode.MAIN),
        }));

        // Shares most of its types with SinglePostActivity and CommunityFragment, so while these
        // are registered together, one CommunityLikeEvent is handled by each.
        // ReportCommunityProfileEvent, going to onProfileReported, is listed only here.
        // shopItemSelected here takes ShopItemClickedEvent rather than ShopItemSelectedEvent.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.community.wall.UserWallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchGrammar", ToastEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityMcqEvent", CommunityOptionSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("animateCoins", AnimateCoinsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityLikeEvent", CommunityLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openCommentDialogEvent", LikesOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("logEvent", LogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommunityCommentEvent", CommunityCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postReportCommunityDialogEvent", ShowCommunityReportPostDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportCommunityPost", CommunityReportPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleleCommunityPostEvent", DeleteCommunityPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareText", PostShareEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("playCommunityMedia", PlayCommunityMediaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareWhatsApp", PostViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScrollToTop", CommunityTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshCurrentPost", RefreshCurrentPostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDictionaryDialogEvent", ShowDictionaryDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("toggleFullScreen", FullScreenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onProfileReported", ReportCommunityProfileEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleleCommunityCommentEvent", DeleteCommunityCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showDeleteCommentDialogEvent", CommentsOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("notifyAdapter", NotifyAdapterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleDeepLinkClicked", AdFreeFeatureEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleCommunityDeepLinkClicked", CommunityDeepLinkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("handleAnalyticsEvent", AnalyticsTrackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("blockUserDialog", BlockedUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("contactUsEvent", ContactUsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shopItemSelected", ShopItemClickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("launchUserWall", CommentRequestEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openDictionaryActivityEvent", OpenDictionaryActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("navigateToScreen", NavigateToScreenEvent.class, ThreadMode.MAIN),
        }));

        // With the library's default settings, EventBus posts a NoSubscriberEvent wrapping the
        // original event whenever a post finds no subscriber for its type. This service receives
        // that on the main thread while it is registered. The library never posts a
        // NoSubscriberEvent for an unhandled NoSubscriberEvent, so this handler cannot trigger
        // itself.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.services.MyFirebaseMessagingService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNoSubscriber", NoSubscriberEvent.class, ThreadMode.MAIN),
        }));

        // ContactUsEvent goes to onContactUsEvent here and to contactUsEvent in the three
        // community classes. ExitEvent goes to onCancelBooking. PreviousActivityEvent is listed
        // only here.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.sessions.UpcomingSessionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onContactUsEvent", ContactUsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCancelBooking", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPreviousActivity", PreviousActivityEvent.class, ThreadMode.MAIN),
        }));

        // FieldUpdatedEvent is listed only for this activity.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.profile.completion.ProfileCompletionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFieldUpdated", FieldUpdatedEvent.class, ThreadMode.MAIN),
        }));

        // LaunchShopItemEvent is listed only here. This is the last entry of the static
        // initializer, and the JVM finishes that initializer before any instance exists, so every
        // lookup sees all the entries above.
        putIndex(new SimpleSubscriberInfo(com.talveren.app.presentation.shop.shopitems.ShopItemsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("launchShopItem", LaunchShopItemEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The key is taken from info.getSubscriberClass(), so the class passed to SimpleSubscriberInfo
     * decides where the entry is stored. A second call for the same class replaces the earlier
     * entry instead of merging their method lists.
     */
    public static void putIndex(SubscriberInfo info) {
        // HashMap.put returns the entry it replaced, if any, and that value is dropped here.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The library calls this for each class it inspects while registering a subscriber. A null
     * result tells it this index has nothing for that class, and it then tries other indexes or
     * scans the class by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup matches only the exact class. For a subclass of a listed class the key
        // misses, and the library asks again with the superclass as it climbs the class hierarchy.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A hit returns the same SimpleSubscriberInfo object for every registration of that class.
        if (info != null) {
            return info;
        } else {
            // Null is the miss signal the library expects, which leads it to other indexes or to
            // reflection for this class.
            return null;
        }
    }
}
