/*
 * Shows a single community post, looked up by the post id in the launching intent, as a one-item
 * feed list, and handles everything that can be done to it. onCreate sets up sounds, dialogs and
 * analytics, then observes the view model's UI state, bonus multiplier, user and post list and
 * asks it to load the post. While the activity is resumed it is registered on the default
 * EventBus, so the @Subscribe handlers run on the main thread only between onResume and onPause.
 * Most handlers forward an action such as like, comment, delete, report, answer or share to the
 * view model, observe the LiveData it returns, then update a dialog, play a sound, show a toast or
 * log analytics. Shared state such as commentDialog, commentLength, user and isFullScreen links
 * handlers to the observers and to renderView.
 */
package com.talveren.app.presentation.community.detail

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AnalyticsManager
import app.extensions.buildShareUri
import app.chat.onClickLaunch
import app.feed.tracking.BaseActivity
import app.lesson.ui.ProgressDialog
import app.community.post.CommentDialog
import app.community.post.DeleteCommentDialog
import app.community.post.ReportPostDialog
import app.community.viewmodel.CommentDeletedObserver
import app.community.viewmodel.CommunityViewModel
import app.community.viewmodel.MultiplierObserver
import app.community.viewmodel.PostBackDialog
import app.community.viewmodel.PostDataObserver
import app.community.viewmodel.PostDeletedObserver
import app.community.viewmodel.PostLikedObserver
import app.community.viewmodel.PostListObserver
import app.community.viewmodel.PostRefreshListener
import app.community.viewmodel.PostReloadRunnable
import app.community.viewmodel.SinglePostViewState
import app.community.viewmodel.SoundLoadListener
import app.community.viewmodel.UserObserver
import app.onboarding.BlockUserDialog
import app.onboarding.ZoomDialog
import app.ui.dictionary.CommunityDictionaryFragment
import app.community.ui.CommunityFeedAdapter
import app.navigation.model.NavigationTab
import app.events.AdFreeFeatureEvent
import app.events.AnimateCoinsEvent
import app.events.BlockedUserEvent
import app.language.learning.presentation.events.DeleteCommunityCommentEvent
import app.events.CommentRequestEvent
import app.events.CommentsOpenEvent
import app.language.learning.presentation.events.CommunityDeepLinkEvent
import app.events.CommunityLikeEvent
import app.events.CommunityOptionSelectedEvent
import app.events.CommunityReportPostEvent
import app.language.learning.presentation.events.ContactUsEvent
import app.events.FullScreenEvent
import app.events.LikesOpenEvent
import app.language.learning.presentation.events.NavigateToScreenEvent
import app.language.learning.presentation.events.NotifyAdapterEvent
import app.language.learning.presentation.events.OpenDictionaryActivityEvent
import app.events.PlayCommunityMediaEvent
import app.events.PositionEvent
import app.language.learning.presentation.events.CommunityCommentEvent
import app.language.learning.presentation.events.DeleteCommunityPostEvent
import app.language.learning.presentation.events.LogEvent
import app.events.PostShareEvent
import app.events.PostViewEvent
import app.events.RefreshCurrentPostEvent
import app.events.ShowCommunityReportPostDialogEvent
import app.events.ShowDictionaryDialogEvent
import app.events.ToastEvent
import app.core.Screen
import app.ui.dialog.BottomLoggedOutDialog
import com.talveren.app.premium.R
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.AddCoinsOnSharePost
import com.talveren.app.domain.usecases.PostCommunityComments
import com.talveren.app.domain.usecases.PostCommunityMCQAnswer
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.conversations.ConversationsActivity
import com.talveren.app.presentation.dailyreward.DailyRewardActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.grammar.GrammarActivity
import com.talveren.app.presentation.login.LoginActivity
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import com.talveren.app.presentation.notification.NotificationActivity
import com.talveren.app.presentation.profile.ProfileStatsActivity
import com.talveren.app.presentation.profile.completion.ProfileCompletionActivity
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import com.talveren.app.presentation.transaction.WalletActivity
import com.talveren.app.presentation.web.WebviewActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_single_post.*
import app.util.DateFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import timber.log.Timber

/**
 * Each subscribing method is named for one event class but is chosen by EventBus from its
 * parameter type, so go by the parameter and the body when changing one. The activity unregisters
 * in onPause, so no event posted while it is paused reaches it.
 */
class SinglePostActivity : BaseActivity() {

    /**
     * Starts null, and no method of this class assigns it. Every user-derived analytics key and
     * the comment author fields are skipped or empty while it is null, and
     * postCommunityCommentEvent posts nothing until user.name is set.
     */
    var user: User? = null

    /**
     * Must be injected before onCreate reads isLoggedIn, since the first use comes right after
     * setContentView.
     */
    @Inject
    lateinit var viewModel: CommunityViewModel

    /**
     * Built during field initialisation with this activity as its context, with the header row
     * turned off. renderView later pushes the comment and caption length limits into it.
     */
    val postAdapter = CommunityFeedAdapter(this).apply { setShowHeader(false) }

    /**
     * Full-screen host for the video surface. toggleFullScreen moves the surface into it and
     * exitFullScreen dismisses it.
     */
    private var fullScreenDialog: Dialog? = null
    /**
     * True only between a toggleFullScreen that found a video surface inside a ViewGroup and the
     * next exitFullScreen that did the same. onPause reads it to leave full screen.
     */
    internal var isFullScreen: Boolean = false

    /**
     * These three hold permission names, not request codes, and requestPermissionEvent checks them
     * together as one set.
     */
    private val READ_STORAGE_PERMISSIONS_REQUEST = android.Manifest.permission.READ_EXTERNAL_STORAGE
    private val WRITE_STORAGE_PERMISSIONS_REQUEST =
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val CAMERA_PERMISSION_REQUEST = android.Manifest.permission.CAMERA

    /**
     * Replaced by a new dialog on every comment-open event. Refresh and add-comment results update
     * whichever instance is current and do nothing while it is null.
     */
    internal var commentDialog: CommentDialog? = null
    private var reportDialog: ReportPostDialog? = null
    private var deleteCommentDialog: DeleteCommentDialog? = null
    private var loadingDialog: ProgressDialog? = null
    /**
     * Passed as the request code when the image chooser is launched, and it stays 0.
     */
    private var imageRequestCode = 0
    /**
     * The comment length limit of the last rendered state, 1000 until the first renderView. The
     * comment dialog receives whichever value is current when it opens.
     */
    private var commentLength = 1000L
    /**
     * Set to the decoded share image on each share event. A null decode skips the share intent,
     * but the coin request is still sent.
     */
    internal var shareBitmap: Bitmap? = null
    private var source: String? = null
    private var postId: String? = null

    private var soundPool: SoundPool? = null
    /**
     * The three sound ids start at 0 and are replaced in onCreate by the ids SoundPool.load
     * returns. They can become null only when soundPool itself is null.
     */
    private var coinsSoundId: Int? = 0
    private var correctSoundId: Int? = 0
    private var wrongSoundId: Int? = 0
    /**
     * playSound is silent while this is false. No method of this class sets it.
     */
    var soundEnabled = false

    /**
     * Assigned in onCreate. Every caller of showLoggedOutDialog runs from an event handler, and
     * those are only registered from onResume, so the dialog is set before its first use.
     */
    private lateinit var loggedOutDialog: BottomLoggedOutDialog

    override fun onCreate(savedstate: Bundle?) {
        super.onCreate(savedstate)
        setContentView(R.layout.activity_single_post)

        soundPool = DateFormatter.createSoundPool()
        // The start_button clip is loaded, but its returned id is not kept.
        soundPool?.also { soundPool ->
            soundPool.load(this, R.raw.start_button, 1)
        }
        coinsSoundId = soundPool?.load(this, R.raw.test_coins, 1)
        correctSoundId = soundPool?.load(this, R.raw.correct_answer, 1)
        wrongSoundId = soundPool?.load(this, R.raw.wrong_answer, 1)
        // The listener is attached after all four loads are queued.
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))

        // The adapter gets the login flag once, here. A later login is not copied into it by this
        // class.
        postAdapter.isLoggedIn = viewModel.isLoggedIn
        loggedOutDialog = BottomLoggedOutDialog(this)
        postId = intent.extras?.getString("post_id")
        source = intent.extras?.getString("source")
        // post_opened is logged only when the intent carried a post_id. source and the three user
        // fields become map keys only when they are non-null.
        postId?.let {
            val map = hashMapOf<String, Any>("post_id" to it)
            map["logged_in"] = viewModel.isLoggedIn
            source?.also {
                map["source"] = it
            }
            user?.currentCourseId?.also {
                map["courseId"] = it
            }
            user?.currentSourceLanguage?.also {
                map["source_language"] = it
            }
            user?.currentTargetLanguage?.also {
                map["target_language"] = it
            }
            // With CUSTOM level, logging goes through the tracker's custom path;
            // trackAnalyticsEvent picks between ALL and CUSTOM the same way.
            analyticsTracker.logEvent("post_opened", map, AnalyticsManager.LogLevel.CUSTOM)
            Timber.d("Analytics Start post_opened $map")
        }
        loadingDialog = ProgressDialog(this)
        fullScreenDialog = PostBackDialog(
            this,
            this,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )

        swipeRefreshLayout.setOnRefreshListener(PostRefreshListener(this))
        // Only for logged-out viewers, one PostReloadRunnable is scheduled 10000 ms after creation
        // on this thread's looper. It is not cancelled in onPause or onDestroy.
        if (!viewModel.isLoggedIn) {
            Handler().postDelayed(PostReloadRunnable(this), 10000L)
        }

        // Both retry buttons and later refreshes go through loadPost, so they all reload the same
        // postId taken from the intent.
        buttonRetry.onClickLaunch { loadPost() }

        buttonRetryPost.onClickLaunch { loadPost() }

        imageClose.onClickLaunch { goBack() }

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(postAdapter)

        // All four streams are observed with this activity as the lifecycle owner, so delivery
        // stops when it is destroyed. viewModel.user may be null, in which case no UserObserver is
        // attached.
        viewModel.uiState
            .observe(this, PostDataObserver(this))
        viewModel.bonusMultiplier
            .observe(this, MultiplierObserver(this))
        viewModel.user
            ?.observe(this, UserObserver(this))
        viewModel.posts
            .observe(this, PostListObserver(this))
        // The first load is requested only after every observer above is in place.
        loadPost()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToScreen(event: NavigateToScreenEvent) {
        // Opens the activity for each listed screen. For any other screen the method returns
        // before the finishAfter check, so this activity stays open no matter what the event asks.
        when (event.screen) {
            Screen.LOGIN -> startActivity<LoginActivity>()

            Screen.DASHBOARD -> {
                startActivity<DashboardActivity>()
            }
            Screen.COURSE_LIST -> {
                startActivity<MyCoursesActivity>()
            }
            Screen.GRAMMAR -> {
                startActivity<GrammarActivity>()
            }
            Screen.CONVERSATION -> {
                startActivity<ConversationsActivity>()
            }
            Screen.NOTIFICATION -> {
                startActivity<NotificationActivity>()
            }
            Screen.USER_PROFILE -> {
                startActivity<ProfileStatsActivity>()
            }
            Screen.TRANSACTION -> {
                startActivity<WalletActivity>()
            }
            Screen.FIFI_CHAT -> {
                // The chat screen is the only one that is told SINGLE_POST is its parent.
                startActivity<ChatActivity>("parent_screen" to Screen.SINGLE_POST)
            }
            Screen.REFER_EARN -> {
                startActivity<ReferAndEarnActivity>()
            }
            Screen.DAILY_REWARD -> {
                startActivity<DailyRewardActivity>()
            }
            Screen.DICTIONARY -> {
                startActivity<DictionarySearchActivity>()
            }
            Screen.USER_PROFILE_COMPLETION -> {
                startActivity<ProfileCompletionActivity>()
            }
            else -> return
        }
        if (event.finishAfter)
            finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyAdapter(event: NotifyAdapterEvent) {
        // Change animations are turned off so notifyItemChanged rebinds the row in place with no
        // cross-fade. The cast expects the RecyclerView's animator to be a SimpleItemAnimator.
        val animator = recyclerView.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        postAdapter.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playCommunityMedia(event: PlayCommunityMediaEvent) {
        recyclerView.playMediaOnPosition(event.position)
        // The event's post supplies the analytics fields; postId here is the post's own id, not
        // the activity's postId field.
        event.post.apply {
            analyticsTracker.logEvent(
                "post_played",
                mapOf<String, Any?>(
                    "post_id" to postId,
                    "media_type" to event.mediaType.name,
                    "media_url" to files?.firstOrNull(),
                    "posted_by_id" to uploadedBy?.userId,
                    "posted_by_name" to uploadedBy?.userName
                ) as Map<String, Any>,
                AnalyticsManager.LogLevel.CUSTOM
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDeleteCommentDialogEvent(event: CommentsOpenEvent) {
        deleteCommentDialog = DeleteCommentDialog(this, event.post, event.comment)
        deleteCommentDialog?.setCancelable(true)
        deleteCommentDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logEvent(event: LogEvent) {
        val map = hashMapOf<String, Any>("post_id" to event.postId)
        analyticsTracker.logEvent("new_comments_shown", map)
        Timber.d("Analytics Start $map")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchUserWall(event: CommentRequestEvent) {
        startActivity<UserWallActivity>(
            "user_id" to event.userId, "current_user_id" to event.currentUserId
        )
    }

    /**
     * Logs new_comments_clicked, keeping post_id only when the post has one, then asks the view
     * model to refresh the post. Each result copies the fresh comment list into the comment
     * dialog's current post, resubmits it and redraws the comment list. If no comment dialog is
     * open, the result is dropped. A null result sets comments to null on the copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCurrentPost(event: RefreshCurrentPostEvent) {
        val map = HashMap<String, Any>()
        event.post.postId?.let {
            map["post_id"] = it
        }
        analyticsTracker.logEvent("new_comments_clicked", map)
        Timber.d("Analytics Start $map")
        viewModel.refreshPost(event.post).observe(this) {
            commentDialog?.apply {
                val commentRequestEvent = this.currentPost()
                this.commentRequest(
                    commentRequestEvent?.copy(
                        comments = it?.comments
                    )
                )
            }
            commentDialog?.commentAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDictionaryDialogEvent(event: ShowDictionaryDialogEvent) {
        // The dictionary fragment gets the clicked word and source language before show, under the
        // DICTIONARY_DIALOG tag.
        val fragment = CommunityDictionaryFragment()
        fragment.clickWord = event.clickWord
        fragment.sourceLanguage = event.sourceLanguage
        fragment.show(supportFragmentManager, "DICTIONARY_DIALOG")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleleCommunityCommentEvent(event: DeleteCommunityCommentEvent) {
        val post = event.post
        val comments = event.comments
        // The deletion result goes to a CommentDeletedObserver bound to this activity and the
        // original post.
        viewModel.deleteComment(post, comments).observe(
            this, CommentDeletedObserver(
                this, post
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleleCommunityPostEvent(event: DeleteCommunityPostEvent) {
        val post = event.post
        // The deletion result goes to a PostDeletedObserver bound to this activity and the post.
        viewModel.deletePost(post).observe(this, PostDeletedObserver(this, post))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchGrammar(event: ToastEvent) {
        val dialog = ZoomDialog(this, event.imageUrl)
        dialog.setCancelable(false)
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun contactUsEvent(event: ContactUsEvent) {
        // Opens the support chat in WebviewActivity with JavaScript turned on, then finishes this
        // activity, so back does not return to the post.
        val intent = Intent(this, WebviewActivity::class.java).apply {
            putExtra("extra.url", "https://support.example/direct-chat")
            putExtra("extra.isjs", true)
            putExtra("extra.title", getString(R.string.chat_with_us))
        }
        startActivity(intent)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openCommentDialogEvent(event: LikesOpenEvent) {
        if (viewModel.isLoggedIn) {
            Timber.d("onComment Clicked $event")
            commentDialog = CommentDialog(
                this, user?.id, user?.imageUrl, commentLength, event.comments, event.post
            )
            commentDialog?.apply {
                commentRequest(event.post)
            }
            commentDialog?.show()
        } else {
            showLoggedOutDialog()
        }
    }

    /**
     * Shows the logged-out dialog only when it is not already showing and the activity is at least
     * RESUMED. Repeated or background calls do nothing.
     */
    fun showLoggedOutDialog() {
        if (!loggedOutDialog.isShowing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            loggedOutDialog.show()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCommunityDeepLinkClicked(event: CommunityDeepLinkEvent) {
        val map = hashMapOf<String, Any>(
            "post_id" to event.postId, "type" to event.type
        )
        analyticsTracker.logEvent("activity_post_clicked", map)
        Timber.d("Analytics Start $map")
        handleDeepLinkFromCommunity(event.deepLink, Screen.COMMUNITY_FEED, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDeepLinkClicked(event: AdFreeFeatureEvent) {
        // Only real deep links are logged as deeplink_clicked_post. Every event, deep link or not,
        // is still handed to handleDeepLinkFromCommunity.
        if (event.isDeepLink) {
            val map = hashMapOf<String, Any>(
                "type" to event.type, "deeplink" to event.deepLink
            )
            analyticsTracker.logEvent("deeplink_clicked_post", map)
            Timber.d("Analytics Start $map")
        }
        handleDeepLinkFromCommunity(
            event.deepLink, Screen.COMMUNITY_FEED, 0
        )
    }

    /**
     * Builds the commented event: post_id, the comment text or "" when it is null, and each user
     * field and the language pair only when it is non-null.
     */
    private fun trackComment(postId: String, comment: String?) {
        val map = hashMapOf<String, Any>("post_id" to postId)
        map["comment"] = comment ?: ""
        user?.currentCourseId?.also {
            map["courseId"] = it
        }
        user?.currentSourceLanguage?.also {
            map["source_language"] = it
        }
        user?.currentTargetLanguage?.also {
            map["target_language"] = it
        }
        user?.getCurrentCourseLangPair()?.also {
            map["lang_pair"] = it
        }
        analyticsTracker.logEvent("commented", map, AnalyticsManager.LogLevel.CUSTOM)
        Timber.d("Analytics Start commented $map")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openDictionaryActivityEvent(event: OpenDictionaryActivityEvent) {
        // The searched word is trimmed, so " hola " opens the search for "hola". should_finish is
        // always true here.
        startActivity<DictionarySearchActivity>(
            "search_word_dictionary" to event.word.trim(), "should_finish" to true
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityLikeEvent(event: CommunityLikeEvent) {
        if (viewModel.isLoggedIn) {
            viewModel.likePost(event.post).observe(
                this, PostLikedObserver(
                    this, event.post
                )
            )
        } else {
            showLoggedOutDialog()
        }
    }

    /**
     * Leaving always finishes this activity. Logged-in users go to the dashboard on the COMMUNITY
     * tab, and logged-out users go to LoginActivity.
     */
    fun goBack() {
        if (viewModel.isLoggedIn) {
            startActivity<DashboardActivity>("selected_tab" to NavigationTab.COMMUNITY)
        } else {
            startActivity<LoginActivity>()
        }
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun animateCoins(event: AnimateCoinsEvent) {
        // The string is formatted for any value, but the toast shows only for a positive count.
        // With coins = 0, nothing is shown.
        val coinsAdded = getString(R.string.you_have_rewarded, event.coins)
        if (event.coins > 0) {
            Toast.makeText(this, coinsAdded, Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityMcqEvent(event: CommunityOptionSelectedEvent) {
        // The answer counts as correct when any option is both correct and selected. Options [A
        // correct but not selected, B wrong but selected] give false. A null or empty list also
        // gives false.
        val isCorrect = event.postCommunityMCQAnswer.postQuestionOptionCommunityList.run {
            if (this.isNullOrEmpty()) {
                false
            } else any { it.isCorrect == true && it.isSelected == true }
        }
        // event.index must be a numeric string within the option list. For example, "1" picks the
        // second option's text. A null list gives null, which is sent on as "".
        val optionTextSelected =
            event.postCommunityMCQAnswer.postQuestionOptionCommunityList?.get(event.index.toInt())?.optionText
        // Right or wrong feedback sound plays at once, before the view model answers.
        if (isCorrect) {
            correctSoundId?.also {
                playSound(it)
            }
        } else {
            wrongSoundId?.also { playSound(it) }
        }
        val coinsAddedDescription = getString(R.string.transaction_coins_added)
        val description = getString(R.string.community_correct_transaction_message)
        // The answer is sent with the coins and both transaction description strings.
        viewModel.answerMcq(
            PostCommunityMCQAnswer.Param(
                event.post, event.postCommunityMCQAnswer, event.coins, coinsAddedDescription
                , description
            )
        ).observe(this) { _ ->
            if (event.post.postType == PostType.MCQ) {
                if (isCorrect) {
                    EventBus.getDefault().post(AnimateCoinsEvent(event.coins))
                    playCoinAnimation()
                }
            } else if (event.post.postType == PostType.POLL) {
                EventBus.getDefault().post(AnimateCoinsEvent(event.coins))
                playCoinAnimation()
            }
            // The answer is logged on every emission, whatever the post type.
            trackQuestionAnswered(event.post, isCorrect, event.coins, event.index, optionTextSelected.orEmpty())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun blockUserDialog(event: BlockedUserEvent) {
        analyticsTracker.logEvent(
            "blocked_dialog_shown"
        )
        BlockUserDialog(this).apply {
            setCancelable(false)
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postReportCommunityDialogEvent(event: ShowCommunityReportPostDialogEvent) {
        if (viewModel.isLoggedIn) {
            // The report dialog is built on first request with that event's postId, then reused by
            // every later request.
            if (reportDialog == null) {
                reportDialog = ReportPostDialog(this, event.postId)
            }
            reportDialog?.show()
        } else {
            showLoggedOutDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportCommunityPost(event: CommunityReportPostEvent) {
        viewModel.reportPost(
            event.postId, event.issueType, event.issueMessage
        ).observe(
            this
        ) {
            // Only a true result shows the confirmation toast. false and null pass silently.
            if (it == true) {
                Toast.makeText(this, getString(R.string.report_commnity_post), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestPermissionEvent(positionEvent: PositionEvent) {
        // Nothing happens unless the activity is resumed. When all permissions are already
        // granted, the chooser opens at once. Otherwise the three are requested with request code
        // 20.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val permissions = arrayOf(
                READ_STORAGE_PERMISSIONS_REQUEST, WRITE_STORAGE_PERMISSIONS_REQUEST, CAMERA_PERMISSION_REQUEST
            )
            // The sum is zero only when every permission is already granted
            val missingPermission = permissions.sumBy {
                ContextCompat.checkSelfPermission(this, it)
            } != PackageManager.PERMISSION_GRANTED
            if (missingPermission) {
                ActivityCompat.requestPermissions(
                    this, permissions, 20
                )
            } else {
                openImageChooser()
            }
        }
    }

    /**
     * requestCode is not checked. Grant codes are 0 and denials are -1, so the sum is 0 only when
     * all are granted. For example, [0, 0, -1] sums to -1 and takes the else branch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (grantResults.isNotEmpty() && (grantResults.sumBy { it } == PackageManager.PERMISSION_GRANTED)) {
            openImageChooser()
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, android.Manifest.permission.RECORD_AUDIO
                )
            ) {
                openImageChooser()
            } else Toast.makeText(
                this, "Enable audio and storage permission from settings", Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityCommentEvent(event: CommunityCommentEvent) {
        // Logged-out users get the prompt, and blocked users get the block dialog. Otherwise the
        // comment is posted only when the user has a name. A result carrying a non-null comment
        // list is logged through trackComment, when the post has an id, and then pushed into the
        // open comment dialog, the same way refreshCurrentPost does it.
        if (viewModel.isLoggedIn) {
            if (user?.isBlocked == true) {
                analyticsTracker.logEvent("blocked_dialog_shown")
                BlockUserDialog(this).apply {
                    setCancelable(false)
                    show()
                }
            } else {
                user?.name?.also {
                    viewModel.addComment(
                        event.post, PostCommunityComments.Param(
                            event.post.postId.orEmpty(), event.comment, user?.name.orEmpty()
                        )
                    ).observe(this) { post ->
                        if (post?.comments != null) {
                            event.post.postId?.let { postId ->
                                trackComment(postId, event.comment)
                            }
                            commentDialog?.apply {
                                val commentRequestEvent = this.currentPost()
                                this.commentRequest(
                                    commentRequestEvent?.copy(
                                        comments = post.comments
                                    )
                                )
                            }
                            commentDialog?.commentAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else {
            showLoggedOutDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareText(event: PostShareEvent) {
        recyclerView.onAudioStopped()
        shareBitmap = DateFormatter.decodeBitmap(event.path)
        val post = event.post
        shareBitmap?.also {
            doAsync {
                uiThread {
                    shareToOtherApps(post, null)
                }
            }
        }
        // The share coin request is sent even when decoding failed, with shareCoins or 0. The
        // empty observer keeps the returned LiveData observed and ignores its value.
        viewModel.sharePost(
            AddCoinsOnSharePost.Param(
                event.post.shareCoins ?: 0, getString(R.string.transaction_coins_added), getString(R.string.community_share_post_message)
            )
        ).observe(
            this, Observer<Unit> { }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareWhatsApp(event: PostViewEvent) {
        recyclerView.onAudioStopped()
        shareBitmap = DateFormatter.decodeBitmap(event.path)
        val post = event.post
        shareBitmap?.also {
            doAsync {
                uiThread {
                    shareToWhatsApp(post, null)
                }
            }
        }
        viewModel.sharePost(
            AddCoinsOnSharePost.Param(
                event.post.shareCoins ?: 0, getString(R.string.transaction_coins_added), getString(R.string.community_correct_transaction_message)
            )
        ).observe(
            this, Observer<Unit> { }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleFullScreen(event: FullScreenEvent) {
        // Entering full screen needs a video surface whose parent is a ViewGroup. Otherwise
        // nothing changes and isFullScreen stays false. The surface is detached first because a
        // view can have only one parent, then added to the dialog at full size.
        if (!isFullScreen) {
            val view = recyclerView.videoSurfaceView ?: return
            (view.parent as? ViewGroup)?.apply {
                this.removeView(view)
                fullScreenDialog?.addContentView(
                    view, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )

                val imagefullscreen = view.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                imagefullscreen?.setImageResource(R.drawable.ic_full_screen_minimize)

                isFullScreen = true
                // Orientation is unlocked to follow the user while in full screen, and back
                // handling is turned on.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                fullScreenDialog?.show()
                setBackEnabled(true)
            }
        } else {
            exitFullScreen()
        }
    }

    /**
     * Back handling is turned off first, even when there is no surface. The surface is then
     * detached from its current parent, presumably the dialog content, before showVideoView, and
     * the orientation is locked back to portrait.
     */
    fun exitFullScreen() {
        setBackEnabled(false)
        val view = recyclerView.videoSurfaceView ?: return
        (view.parent as? ViewGroup)?.run {
            this.removeView(recyclerView.videoSurfaceView)
            recyclerView.showVideoView()
            isFullScreen = false
            fullScreenDialog?.dismiss()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            recyclerView.videoSurfaceView?.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                ?.setImageResource(R.drawable.ic_full_screen_expand)
        }
    }

    /**
     * Creates an empty, uniquely named JPEG_<yyyyMMdd_HHmmss>_ file in the app's external Pictures
     * directory. When that directory is null, File.createTempFile falls back to the default temp
     * directory. It throws IOException if the file cannot be created.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
            .apply {
                this.absolutePath
            }
    }

    /**
     * The gallery picker is the chooser's main intent, and the camera capture is added as an extra
     * initial choice. The camera intent gets an output Uri only when a camera app resolves and the
     * temp file was created. Otherwise it is still offered, without EXTRA_OUTPUT.
     */
    fun openImageChooser() {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePhotoIntent.resolveActivity(packageManager)?.run {
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: Exception) {
                null
            }
            photoFile?.also {
                // The authority is the package name plus ".provider", which has to match a
                // FileProvider declared for this app.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this@SinglePostActivity, applicationContext.packageName + ".provider",
                    it
                )
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }
        val chooserIntent = Intent.createChooser(
            pickIntent, ""
        )
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhotoIntent))
        startActivityForResult(chooserIntent, imageRequestCode)
    }

    private fun playSound(soundId: Int) {
        if (soundEnabled) {
            Timber.d("Song Playing")
            // Plays at full volume in both channels, priority 1, with 0 repeats, at normal speed.
            soundPool?.play(
                soundId, 1.0f, 1.0f, 1, 0, 1.0f
            )
        }
    }

    /**
     * setPackage limits the send intent to WhatsApp. If it is not installed,
     * ActivityNotFoundException is caught and a toast is shown. A non-null file switches the type
     * to image/jpeg and grants read access to its Uri. Both callers here pass null, so only the
     * text message is sent.
     */
    internal fun shareToWhatsApp(post: Post, file: File?) {
        val shareLink = buildShareUri(post.postId.orEmpty(), "share-link-whatsapp")
        val message = getString(
            R.string.community_post_share_message, post.uploadedBy?.userName.orEmpty(), shareLink
        )
        val whatsappIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
            setPackage("com.whatsapp")
            file?.also {
                putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        this@SinglePostActivity, applicationContext.packageName + ".provider",
                        it
                    )
                )
                type = "image/jpeg"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            }
        }
        try {
            startActivity(whatsappIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this, getString(R.string.x_app_not_installed, getString(R.string.whatsapp)),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * all picks LogLevel.ALL over CUSTOM. earn_coins, number_coins and the user fields are added
     * only when they are non-null, while post_id and type are always present.
     */
    fun trackAnalyticsEvent(
        postId: String, all: Boolean, eventName: String, earnCoins: Boolean?, type: String, numberCoins: String?
    ) {
        val map = hashMapOf<String, Any>("post_id" to postId)
        user?.currentCourseId?.also {
            map["courseId"] = it
        }
        user?.currentSourceLanguage?.also {
            map["source_language"] = it
        }
        user?.currentTargetLanguage?.also {
            map["target_language"] = it
        }
        map["type"] = type
        earnCoins?.also {
            map["earn_coins"] = it
        }
        numberCoins?.also {
            map["number_coins"] = it
        }
        analyticsTracker.logEvent(
            eventName, map, if (all) AnalyticsManager.LogLevel.ALL else AnalyticsManager.LogLevel.CUSTOM
        )
        Timber.d("Analytics Start $eventName $map")
    }

    /**
     * Same message as the WhatsApp share, but built with the share-link-others tag and sent
     * through a system chooser with no title, so any app that can receive it is offered.
     */
    internal fun shareToOtherApps(post: Post, file: File?) {
        val shareLink = buildShareUri(post.postId.orEmpty(), "share-link-others")
        val message = getString(
            R.string.community_post_share_message, post.uploadedBy?.userName.orEmpty(), shareLink
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"

            file?.also {
                putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        this@SinglePostActivity, applicationContext.packageName + ".provider",
                        it
                    )
                )
                type = "image/jpeg"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, message)
        }
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * The video player and the SoundPool are released before super.onDestroy. The recyclerView
     * null check covers its synthetic lookup.
     */
    override fun onDestroy() {
        recyclerView?.releaseExoPlayer()
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Unregistering comes first, so no event reaches the activity while it is pausing. Full
        // screen is then left so the dialog does not keep the video surface, and audio is stopped.
        EventBus.getDefault().unregister(this)
        super.onPause()
        if (isFullScreen) exitFullScreen()
        recyclerView?.onAudioStopped()
    }

    override fun onResume() {
        // The bonus multiplier is fetched again on every resume, and event delivery starts only
        // after super.onResume.
        super.onResume()
        viewModel.fetchBonusMultiplier()
        EventBus.getDefault().register(this)
    }

    fun loadPost() {
        // postId may be null when the intent had no post_id, and it is passed on as is.
        viewModel.loadPosts(postId)
    }

    override fun onBackPressed() {
        goBack()
    }

    fun trackCommentDeletedEvent(postId: String?) {
        // A null id is logged as the string "null", because toString is called on String?.
        val map = hashMapOf<String, Any>("post_id" to postId.toString())
        analyticsTracker.logEvent("comment_deleted", map)
        Timber.d("Analytics Start Report$map")
    }

    /**
     * Applies one view state. It copies the comment and caption limits into the adapter and keeps
     * commentLength for the next comment dialog. It then sets refresh, progress dialog, coin toast
     * and empty-state views in order. The recycler's visibility is set in each block, and the last
     * block wins: it ends GONE only when showNoPostsHere is true.
     */
    fun renderView(state: SinglePostViewState) {
        Timber.d("RenderView")
        postAdapter.commentLength = state.commentLength
        postAdapter.maxHeadingLength = state.captionLength
        commentLength = state.commentLength
        if (state.showLoading) {
            swipeRefreshLayout.isRefreshing = true
            recyclerView.visibility = View.GONE
        } else {
            swipeRefreshLayout.isRefreshing = false
            recyclerView.visibility = View.VISIBLE

        }
        if (state.showProgressDialog) loadingDialog?.show()
        else loadingDialog?.dismiss()
        // The awarded coins can be read only once from the event
        val coinsAwarded = state.coinsAwardedEvent?.getContentIfNotHandled()
        // A positive count shows the awarded toast and logs coins_awarded, with lang_pair when it
        // is known. A count of -1 shows the share toast, but only when user is set. 0 or any other
        // negative shows nothing.
        if (coinsAwarded != null && coinsAwarded.coins > 0) {
            val coins = coinsAwarded.coins
            val coinsAdded = getString(R.string.x_coins_awarded, coins)
            Toast.makeText(this, coinsAdded, Toast.LENGTH_SHORT).show()
            val map = hashMapOf<String, Any>("coins" to coins, "event" to coinsAwarded.eventType)
            user?.getCurrentCourseLangPair()?.let {
                map["lang_pair"] = it
            }
            analyticsTracker.logEvent("coins_awarded", map)
            Timber.d("Analytics Coins$map")
        } else if (coinsAwarded != null && coinsAwarded.coins == -1 && user != null) {
            val coinsAdded = getString(R.string.share_post_coins)
            Toast.makeText(this, coinsAdded, Toast.LENGTH_SHORT).show()
        }
        if (state.showNoInternetView) {
            layoutNoInternet.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            txvEmpty.text = getString(R.string.internet_try_again)
        } else {
            layoutNoInternet.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
        if (state.showNoPostsHere) {
            layoutNoPost.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            txvEmptyPost.text = getString(R.string.posts_not_here)
        } else {
            layoutNoPost.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs the coin scale animation on imageCoins, then plays the coin sound, which is silent
     * unless soundEnabled is true.
     */
    private fun playCoinAnimation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim_coins)
        imageCoins.startAnimation(animation)
        coinsSoundId?.also {
            playSound(it)
        }
    }

    /**
     * post_id and type use toString, so missing values are logged as the text "null".
     * optionSelected and optionValue can stay null through the unchecked cast.
     */
    private fun trackQuestionAnswered(
        post: Post, isCorrect: Boolean, coins: Int, optionSelected: String?, optionValue: String?
    ) {
        hashMapOf<String, Any?>(
            "is_correct" to isCorrect,
            "coins_awarded" to coins,
            "post_id" to post.postId.toString(),
            "type" to post.postType?.name.toString(),
            "option_selected" to optionSelected,
            "option_value" to optionValue
        ).also {
            analyticsTracker.logEvent("post_question_answered", it as Map<String, Any>)
        }
    }

}
