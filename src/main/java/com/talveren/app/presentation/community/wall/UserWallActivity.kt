/*
 * Shows one user's community wall, meaning the owner's profile and posts, and handles what a
 * reader does with those posts. onCreate wires the view model's LiveData streams to helper
 * observers and sets up the list, scroll, app bar and button listeners. render applies each
 * UserWallViewState to the views. Actions from list items and dialogs arrive as EventBus events,
 * which are received only between onResume and onPause. Most handlers log analytics and call a
 * view model method whose result is observed against this activity. user holds the wall's owner,
 * currentUser holds the viewer, and fullScreen tracks where the shared video surface sits.
 */
package com.talveren.app.presentation.community.wall

import app.events.CommentRequestEvent
import app.language.learning.presentation.events.ShopItemClickedEvent
import app.events.AdFreeFeatureEvent
import app.language.learning.presentation.events.DeleteCommunityCommentEvent
import app.events.CommunityTabEvent
import app.events.PostViewEvent
import app.language.learning.presentation.events.DeleteCommunityPostEvent
import app.language.learning.presentation.events.CommunityCommentEvent
import app.language.learning.presentation.events.LogEvent
import app.events.LikesOpenEvent
import app.events.ToastEvent
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.SoundPool
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.AddCoinsOnSharePost
import com.talveren.app.domain.usecases.PostCommunityComments
import com.talveren.app.domain.usecases.PostCommunityMCQAnswer
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import com.talveren.app.presentation.web.WebviewActivity
import com.talveren.app.premium.R

import app.analytics.AnalyticsManager
import app.extensions.createShareLink
import app.chat.onClick
import app.feed.tracking.BaseActivity
import app.core.Screen
import app.ui.dialog.IncompleteProfileDialog
import app.community.post.CommentDialog
import app.community.post.DeleteCommentDialog
import app.community.post.ReportPostDialog
import app.onboarding.BlockUserDialog
import app.onboarding.ZoomDialog
import app.ui.dictionary.CommunityDictionaryFragment
import app.community.ui.CommunityFeedAdapter
import app.community.wall.helpers.AppBarOffsetListener
import app.community.wall.helpers.CommentDeletedObserver
import app.community.wall.helpers.PostDeletedObserver
import app.community.wall.helpers.PostLikeObserver
import app.community.wall.helpers.PostListObserver
import app.community.wall.helpers.ReportMenuListener
import app.community.wall.helpers.ReportUserDialog
import app.community.wall.helpers.ScreenshotShareFunction
import app.community.wall.helpers.ShopBottomSheetDialog
import app.community.wall.helpers.ShopButtonClickListener
import app.community.wall.helpers.SoundLoadListener
import app.community.wall.helpers.UserLoadObserver
import app.community.wall.helpers.UserProfileObserver
import app.presentation.community.wall.UserWallViewModel
import app.community.wall.helpers.UserWallViewState
import app.community.wall.helpers.WallBackPressDialog
import app.community.wall.helpers.WallScrollListener
import app.community.wall.helpers.WallStateObserver
import app.events.AnalyticsTrackEvent
import app.events.AnimateCoinsEvent
import app.events.BlockedUserEvent
import app.events.CommentsOpenEvent
import app.language.learning.presentation.events.CommunityDeepLinkEvent
import app.events.CommunityLikeEvent
import app.events.CommunityOptionSelectedEvent
import app.events.CommunityReportPostEvent
import app.language.learning.presentation.events.ContactUsEvent
import app.events.FullScreenEvent
import app.language.learning.presentation.events.NotifyAdapterEvent
import app.events.PlayCommunityMediaEvent
import app.events.PostShareEvent
import app.events.RefreshCurrentPostEvent
import app.events.ReportCommunityProfileEvent
import app.events.ShowCommunityReportPostDialogEvent
import app.events.ShowDictionaryDialogEvent
import app.language.learning.presentation.events.NavigateToScreenEvent
import app.language.learning.presentation.events.OpenDictionaryActivityEvent
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.profile.completion.ProfileCompletionActivity
import app.lesson.ui.ProgressDialog
import app.navigation.model.NavigationTab
import app.util.DateFormatter
import d.k.b.a.q0.m.d_2

import java.io.File
import kotlin.jvm.internal.Ref

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_user_wall.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

import timber.log.Timber

/**
 * viewModel is field-injected and must be set before onCreate calls init on it, because onCreate
 * uses it at once.
 */
class UserWallActivity: BaseActivity() {

    var shareListener: ShopBottomSheetDialog? = null
    @Inject
    lateinit var viewModel: UserWallViewModel
    /**
     * The comment dialog most recently opened, or null. Comment posting and post refresh results
     * write the new comment list into its post and refresh its adapter.
     */
    internal var commentDialog: CommentDialog? = null
    private var postReportDialog: ReportPostDialog? = null
    lateinit var communityLayoutManager: LinearLayoutManager
    /**
     * Built at construction with this activity as context. onCreate hides its header, gives it the
     * starting comment limit and attaches it to recyclerUserWall.
     */
    val postAdapter = CommunityFeedAdapter(this)
    val itemsPerPage = 2
    /**
     * The viewer. Its id is the reporter in profile reports, its block flag and name decide
     * whether commenting goes ahead, and its course data fills analytics.
     */
    var currentUser: User? = null
    var shareBitmap: Bitmap? = null
    /**
     * The owner of the wall being shown. Its id drives post loading, profile refetch and user
     * reports, and its id and name go to the shop screens.
     */
    var user: User? = null
    /**
     * Holds the comment length limit. It starts at 1000, is replaced by each rendered state's
     * commentLength and is passed to each new CommentDialog.
     */
    private var playbackPosition: Long = 1000L
    /**
     * Replaced in onCreate by the ids that soundPool.load returns; playSound receives them.
     */
    private var correctSoundId: Int? = 0
    private var wrongSoundId: Int? = 0
    private var loadingDialog: ProgressDialog? = null
    private var deleteCommentDialog: DeleteCommentDialog? = null
    private var fullScreenDialog: Dialog? = null
    /**
     * True while the video surface sits in fullScreenDialog; toggleFullScreen and onPause branch
     * on it.
     */
    internal var fullScreen: Boolean = false
    /**
     * Read from the launch_dashboard extra. When true, leaving this screen starts the dashboard on
     * the community tab.
     */
    private var launchDashboard: Boolean = false
    private var soundPool: SoundPool? = null
    var isActive: Boolean = true
    /**
     * Gates the answer sounds: playSound plays nothing until setSongPlaying(true) has been called.
     */
    private var songPlaying: Boolean = false
    var sourceLanguage: String? = null
    var targetLanguage: String? = null
    var currentPlayingIndex: Int = -1
    lateinit var layoutView: View


    /**
     * Asks the view model for more posts of the wall owner and does nothing while user is still
     * null. The returned LiveData is observed with an empty observer tied to this activity's
     * lifecycle.
     */
    fun loadMorePosts() {
        Timber.d("Load More Posts")
        user?.id?.let { viewModel.loadPosts(it).observe(this, Observer { }) }

    }

    override fun onBackPressed() {
        finishOrReturnToDashboard()
    }

    internal fun finishOrReturnToDashboard() {
        // The new-task and clear-task flags make the dashboard the root of a fresh task, so no
        // earlier screens stay behind it. This activity finishes in both branches.
        if (launchDashboard) {
            val intent = intentFor<DashboardActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // selected_tab makes the dashboard open on its community tab.
            intent.putExtra("selected_tab", NavigationTab.COMMUNITY)
            startActivity(intent)
        }
        finish()
    }

    fun showReportUserDialog() {
        ReportUserDialog(this).show()
    }

    /**
     * Applies one view state. The adapter gets the comment and caption limits first, so rebound
     * items use them; the comment limit is kept for the comment dialog.
     */
    fun render(state: UserWallViewState) {
        Timber.d("RenderView")
        postAdapter.commentLength = state.commentLength
        postAdapter.maxHeadingLength = state.captionLength
        playbackPosition = state.commentLength
        // Full-screen loading swaps the list for the progress bar.
        if (state.showLoading) {
            progressBar.visibility = View.VISIBLE
            recyclerUserWall.visibility = View.GONE
        } else {
            progressBar.visibility = View.GONE
            recyclerUserWall.visibility = View.VISIBLE
        }
        setLoadingDialogVisible(state.showProgressDialog)
        // The dot animation is started or cleared inside the same expression that picks the
        // visibility, so the two stay in step.
        dotProgressLoadMore.visibility = if (state.showLoadingMore) {
            dotProgressLoadMore.startDotAnimation()
            View.VISIBLE
        } else {
            dotProgressLoadMore.clearAnimation()
            View.GONE
        }
        // The empty-wall view shows only when the no-posts flag reads true and both loading flags
        // are off. It stays hidden while any loading is in progress.
        if (state.showNoPostsView?.getContentIfNotHandled() == true && !state.showLoadingMore && !state.showLoading) {
            noPostsCreated.visibility = View.VISIBLE
        } else {
            noPostsCreated.visibility = View.GONE
        }
        if (state.showError?.getContentIfNotHandled() == true) {
            showToast(getString(R.string.something_went_wrong))
        }
        // This block runs after the loading block, so the recycler visibility set here is the one
        // that remains.
        if (state.showNoInternetView) {
            layoutNoInternet.visibility = View.VISIBLE
            recyclerUserWall.visibility = View.GONE
        } else {
            layoutNoInternet.visibility = View.GONE
            recyclerUserWall.visibility = View.VISIBLE
        }
        // Three outcomes. Positive coins show the awarded toast and log coins_awarded with the
        // amount, the event type and, if known, the viewer's language pair; for example, 5 coins
        // gives a toast for 5 and coins=5 in analytics. A value of -1 with a known viewer shows
        // the share-post message. Zero or any other value shows nothing.
        val coinsAwarded = state.coinsAwardedEvent?.getContentIfNotHandled()
        if (coinsAwarded != null && coinsAwarded.coins > 0) {
            Toast.makeText(this, getString(R.string.x_coins_awarded, coinsAwarded.coins), Toast.LENGTH_SHORT).show()
            val eventProperties = HashMap<String, Any>()
            eventProperties["coins"] = coinsAwarded.coins
            eventProperties["event"] = coinsAwarded.eventType
            currentUser?.getCurrentCourseLangPair()?.let { eventProperties["lang_pair"] = it }
            analyticsTracker.logEvent("coins_awarded", eventProperties)
            Timber.d("Analytics Coins$eventProperties")
        } else if (coinsAwarded != null && coinsAwarded.coins == -1 && currentUser != null) {
            Toast.makeText(this, getString(R.string.share_post_coins), Toast.LENGTH_SHORT).show()
        }
        if (state.showRequestSubmittedEvent?.getContentIfNotHandled() == true) {
            Toast.makeText(this, getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show()
        }
        // More than one shop item opens the list screen, and exactly one or zero items opens the
        // details screen. A null item list opens nothing. Both screens get the wall owner's id and
        // name under the keys as spelled here.
        val shop = state.openShopEvent?.getContentIfNotHandled()
        if (shop != null) {
            val shopItems = shop.items
            if (shopItems != null) {
                if (shopItems.size > 1) {
                    startActivity<ShopItemsActivity>(
                        "shop" to shop,
                        "verfied_user_id" to user?.id,
                        "teacher_name" to user?.name
                    )
                } else {
                    startActivity<ShopItemDetailsActivity>(
                        "shop" to shop,
                        "verfied_user_id" to user?.id,
                        "teacher_name" to user?.name
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_wall)
        // init runs before any stream is observed or any load is requested.
        this.viewModel.init()
        // Missing extras fall back to empty ids rather than null.
        var currentUserId = ""
        val userId: String = intent.getStringExtra("user_id") ?: ""

        intent.getStringExtra("current_user_id")?.let { currentUserId = it }
        booking.setOnClickListener(ShopButtonClickListener(this))

        // Observers are registered against this activity's lifecycle, so they stop receiving
        // values once it is destroyed.
        viewModel.wallState.observe(this, WallStateObserver(this))
        viewModel.loadUser(userId)
        viewModel.userProfileState.observe(this, UserProfileObserver(this, currentUserId))

        postAdapter.setShowHeader(false)
        // Until a state arrives, the adapter uses the starting limit of 1000 held in
        // playbackPosition.
        postAdapter.commentLength = playbackPosition
        loadingDialog = ProgressDialog(this)
        communityLayoutManager = LinearLayoutManager(this)
        communityLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerUserWall.layoutManager = communityLayoutManager
        recyclerUserWall.adapter = postAdapter
        recyclerUserWall.addOnScrollListener(WallScrollListener(this))
        viewModel.userLoadState.observe(this, UserLoadObserver(this))
        // Uses a full-screen theme; toggleFullScreen moves the video surface into this dialog.
        fullScreenDialog =
            WallBackPressDialog(this, this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        // Both answer sounds load at priority 1. SoundLoadListener receives the load-complete
        // callbacks.
        soundPool = d_2.a()
        correctSoundId = soundPool?.load(this, R.raw.correct_answer, 1)

        wrongSoundId = soundPool?.load(this, R.raw.wrong_answer, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))
        backArrow.onClick { finishOrReturnToDashboard() }

        // Retry refetches the wall owner's profile through observeDashboardData.
        buttonRetry.onClick { observeDashboardData() }
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
        imageOptions.onClick { showOptionsMenu() }
        viewModel.postsState.observe(this, PostListObserver(this))
        launchDashboard = intent.getBooleanExtra("launch_dashboard", false)
        viewModel.loadUser(userId)

    }


    override fun onDestroy() {
        // The player and the sound pool are released before the superclass teardown.
        recyclerUserWall.releaseExoPlayer()
        soundPool?.release()
        super.onDestroy()
    }

    override fun onPause() {
        // Unregistering here pairs with registering in onResume, so the subscribers below only run
        // while the activity is in the foreground. A full-screen video is then returned to the
        // list, and all list media stops.
        EventBus.getDefault().unregister(this)
        super.onPause()
        if (fullScreen) {
            pauseVideoFullScreen()
        }
        recyclerUserWall.stopMedia()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileReported(event:ReportCommunityProfileEvent){
        // Logs user_reported with the wall owner as profile_id and the viewer as reported_by, each
        // only when known, then sends the report. Without a wall owner id, an error toast is shown
        // instead of sending the report.
        val profileId = user?.id
        val reportedBy = currentUser?.id
        val reason = event.issue.toString()
        val message = event.message
        val eventProperties = HashMap<String, Any>()
        if (profileId != null) {
            eventProperties["profile_id"] = profileId
        }
        if (reportedBy != null) {
            eventProperties["reported_by"] = reportedBy
        }
        eventProperties["reason"] = reason
        eventProperties["message"] = message ?: ""
        analyticsTracker.logEvent("user_reported", eventProperties, AnalyticsManager.LogLevel.CUSTOM)
        Timber.d("Analytics Start Report$eventProperties")
        val userId = user?.id
        if (userId != null) {
            this.viewModel.reportUser(userId, event.issue, event.message).observe(this, Observer { })
        } else {
            this.showToast(getString(R.string.something_went_wrong))
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollToTop(event: CommunityTabEvent){
        // Lists under 5 items are not scrolled, and lists of 5 to 9 items animate straight to the
        // top. Because 9 falls in the first range, the second branch handles 10 or more. If the
        // first visible item is past 9, the list jumps to 9 first, so the animation covers at most
        // 9 items. Example: with 40 items and item 25 first, the list jumps to 9, then animates to
        // 0.
        val itemCount = postAdapter.itemCount

        if (itemCount in 5..9) {
            recyclerUserWall.smoothScrollToPosition(0)
        } else if (itemCount >= 9) {
            val currentFirstPosition = communityLayoutManager.findFirstVisibleItemPosition()
            if (currentFirstPosition > 9) {
                //change directly to 9 and then smooth scroll to top
                recyclerUserWall.scrollToPosition(9)
                recyclerUserWall.smoothScrollToPosition(0)
            } else {
                recyclerUserWall.smoothScrollToPosition(0)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openCommentDialogEvent(event: LikesOpenEvent) {
        // Each event builds a new CommentDialog with the viewer's id and image, the comment limit,
        // and the event's comments and post. It replaces the reference kept in commentDialog.
        Timber.d("onComment Clicked")
        commentDialog = CommentDialog(
            this,
            currentUser?.id,
            currentUser?.imageUrl,
            playbackPosition,
            event.comments,
            event.post
        )
        commentDialog?.post = event.post
        commentDialog?.show()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playCommunityMedia(event: PlayCommunityMediaEvent) {
        // Starts playback at the item's position, then logs post_played with the post id, media
        // type, first file and the poster's id and name.
        recyclerUserWall.playMediaOnPosition(event.position)
        val post = event.post
        val eventProperties = mapOf(
            "post_id" to post.postId,
            "media_type" to event.mediaType.name,
            "media_url" to post.files?.firstOrNull(),
            "posted_by_id" to post.uploadedBy?.userId,
            "posted_by_name" to post.uploadedBy?.userName
        ) as Map<String, Any>
        analyticsTracker.logEvent("post_played", eventProperties, AnalyticsManager.LogLevel.CUSTOM)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityCommentEvent(event: CommunityCommentEvent) {
        // The checks run in order. A blocked viewer gets the non-cancelable block dialog, and a
        // viewer with a null or blank name gets the profile prompt. Only otherwise is the comment
        // sent. A null post id is sent as an empty string.
        when {
            currentUser?.isBlocked == true -> {
                analyticsTracker.logEvent("blocked_dialog_shown");
                val dialog = BlockUserDialog(this)
                dialog.setCancelable(false)
                dialog.show()
            }
            currentUser?.name.isNullOrBlank() -> {
                IncompleteProfileDialog(this).show()
            }
            else -> {

                this.viewModel.postComment(
                    event.post,
                    PostCommunityComments.Param(
                        event.post.postId ?: "",
                        event.comment,
                        currentUser?.name ?: ""
                    )
                ).observe(this, Observer { post ->
                    if (post?.comments != null) {
                        event.post.postId?.let { trackCommented(it, event.comment) }
                        commentDialog?.post = commentDialog?.post?.copy(comments = post.comments)
                        commentDialog?.commentAdapter?.notifyDataSetChanged()
                    }
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityLikeEvent(event: CommunityLikeEvent) {
        this.viewModel.likePost(event.post).observe(this, PostLikeObserver(this, event.post))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityMcqEvent(event: CommunityOptionSelectedEvent) {
        // The answer counts as correct when any option is both correct and selected. A null option
        // list counts as wrong.
        val mcqAnswer = event.postCommunityMCQAnswer.postQuestionOptionCommunityList
        val answeredCorrectly =
            mcqAnswer?.any { it.isCorrect == true && it.isSelected == true } ?: false
        // index is parsed to an Int to pick the chosen option's text; for example, index "2" reads
        // the third option.
        val selectedAnswer =
            event.postCommunityMCQAnswer.postQuestionOptionCommunityList!![event.index.toInt()].optionText
        // The sound plays at once, before the server replies, and only if the songPlaying flag
        // allows it.
        if (answeredCorrectly) {
            correctSoundId?.let { playSound(it) }
        } else {
            wrongSoundId?.let { playSound(it) }
        }
        this.viewModel.postMcqAnswer(
            PostCommunityMCQAnswer.Param(
                event.post,
                event.postCommunityMCQAnswer,
                event.coins,
                getString(R.string.transaction_coins_added),
                getString(R.string.community_correct_transaction_message)
            )
        ).observe(this, Observer {
            // After the reply, a correct MCQ answer or any POLL answer posts AnimateCoinsEvent.
            // This activity's animateCoins handler turns that into a toast when coins exceed 0.
            // Every reply is tracked with the index as option_selected and the option text as
            // option_value.
            if (event.post.postType == PostType.MCQ) {
                if (answeredCorrectly) {
                    EventBus.getDefault().post(AnimateCoinsEvent(event.coins))
                }
            } else if (event.post.postType == PostType.POLL) {
                EventBus.getDefault().post(AnimateCoinsEvent(event.coins))
            }
            trackQuestionAnswered(
                event.post,
                answeredCorrectly,
                event.coins,
                event.index,
                selectedAnswer ?: ""
            )

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postReportCommunityDialogEvent(event: ShowCommunityReportPostDialogEvent) {
        // The report dialog is built for the first event and again for another post. Later events
        // for the same post show the same instance again.
        if (postReportDialog == null || postReportDialog?.postId != event.postId) {
            postReportDialog = ReportPostDialog(this, event.postId)
        }
        postReportDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCurrentPost(event: RefreshCurrentPostEvent) {
        // Logs new_comments_clicked, adding post_id only when present. It then refetches the post
        // and puts its comments into the open comment dialog. A null reply sets that dialog's
        // comments to null.
        val postId = event.post.postId
        val eventProperties = HashMap<String, Any>()
        if (postId != null) {
            eventProperties["post_id"] = postId
        }
        analyticsTracker.logEvent("new_comments_clicked", eventProperties)
        Timber.d("Analytics Start $eventProperties")
        this.viewModel.refreshPost(event.post).observe(this, Observer { post ->
            commentDialog?.post = commentDialog?.post?.copy(comments = post?.comments)
            commentDialog?.commentAdapter?.notifyDataSetChanged()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportCommunityPost(event: CommunityReportPostEvent) {
        // post_reported is logged only when the report call yields true.
        this.viewModel.reportPost(event.postId, event.issueType, event.issueMessage)
            .observe(this, Observer {
                if (it == true) {
                    trackReported(event.postId, event.issueType, event.issueMessage)
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logEvent(event: LogEvent) {
        val eventProperties = hashMapOf<String, Any>("post_id" to event.postId)
        analyticsTracker.logEvent("new_comments_shown", eventProperties)
        Timber.d("Analytics Start $eventProperties")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleleCommunityPostEvent(event: DeleteCommunityPostEvent) {
        this.viewModel.deletePost(event.post)
            .observe(this, PostDeletedObserver(this, event.post))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleleCommunityCommentEvent(event: DeleteCommunityCommentEvent) {
        this.viewModel.deleteComment(event.post, event.comments)
            .observe(this, CommentDeletedObserver(this, event.post))
    }

    fun trackCommentDeleted(postId: String?) {
        val eventProperties = HashMap<String, Any>()
        // A null postId is logged as the text "null".
        eventProperties["post_id"] = postId.toString()
        analyticsTracker.logEvent("comment_deleted", eventProperties)
        Timber.d("Analytics Start Report$eventProperties")
    }

    fun trackProfileBookingClicked(teacherId: String?) {
        val eventProperties = HashMap<String, Any>()
        // A null teacherId is logged as the text "null".
        eventProperties["teacher_id"] = teacherId.toString()
        analyticsTracker.logEvent("profile_booking_clicked", eventProperties)
        Timber.d("Analytics Start profile_booking_clicked")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDictionaryDialogEvent(event:ShowDictionaryDialogEvent) {
        // The fragment gets the tapped word and the source language before it is shown under the
        // DICTIONARY_DIALOG tag.
        val dialog = CommunityDictionaryFragment().apply {
            clickWord = event.clickWord
            sourceLanguage = event.sourceLanguage
        }
        dialog.show(supportFragmentManager, "DICTIONARY_DIALOG")
    }

    /** The dictionary card's View all opens the dictionary on its word, as from the feed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openDictionaryActivityEvent(event: OpenDictionaryActivityEvent) {
        // Whitespace around the word is trimmed before the search.
        startActivity<DictionarySearchActivity>("search_word_dictionary" to event.word.trim(), "should_finish" to true)
    }

    /** The name prompt's Update (IncompleteProfileDialog) opens the profile completion. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToScreen(event: NavigateToScreenEvent) {
        // Other screens are ignored. When finishAfter is set, this wall also closes.
        if (event.screen != Screen.USER_PROFILE_COMPLETION) return
        startActivity<ProfileCompletionActivity>()
        if (event.finishAfter) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDeleteCommentDialogEvent(event: CommentsOpenEvent) {
        // Each event builds a new cancelable DeleteCommentDialog for its post and comment.
        deleteCommentDialog = DeleteCommentDialog(this, event.post, event.comment)
        deleteCommentDialog?.setCancelable(true)
        deleteCommentDialog?.show()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shopItemSelected(event: ShopItemClickedEvent) {
        // Only chat and call items log profile_booking_type_selected, with "Chat" or "Call". Every
        // item, of any type, is then passed to the view model.
        when (event.shopItem.shopType) {
            ShopItemType.CHAT_SESSION -> {
                trackShopItemClicked("Chat")
            }
            ShopItemType.CALL_SESSION -> {
                trackShopItemClicked("Call")
            }
            else -> {

            }
        }
        viewModel.selectShopItem(event.shopItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareWhatsApp(event: PostViewEvent) {
        // Media stops first, then the screenshot at event.path is decoded. Only a decoded bitmap
        // starts ScreenshotShareFunction in the background, with an empty file holder, the post
        // and true; shareText passes false instead.
        recyclerUserWall.stopMedia()
        shareBitmap = DateFormatter.decodeBitmap(event.path)
        val post = event.post
        if (shareBitmap != null) {
            val storedBitmap = Ref.ObjectRef<File?>()
            doAsync(
                task = ScreenshotShareFunction(
                    this@UserWallActivity,
                    storedBitmap,
                    post,
                    true
                )
            )
        }
        // Share coins are requested whether or not the screenshot decoded. A post without
        // shareCoins asks for 0.
        val coins = event.post.shareCoins ?: 0
        this.viewModel.addCoinsOnShare(
            AddCoinsOnSharePost.Param(
                coins,
                getString(R.string.transaction_coins_added),
                getString(R.string.community_correct_transaction_message)
            )
        ).observe(
            this, Observer { }
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareText(event: PostShareEvent) {
        // This follows the same flow as shareWhatsApp, with three differences: the path comes from
        // event.bitmap, false goes to ScreenshotShareFunction, and the coin transaction uses the
        // share-post message.
        recyclerUserWall.stopMedia()
        shareBitmap = DateFormatter.decodeBitmap(event.bitmap)
        val post = event.post
        if (shareBitmap != null) {
            val storedBitmap = Ref.ObjectRef<File?>()
            doAsync(
                task = ScreenshotShareFunction(
                    this@UserWallActivity,
                    storedBitmap,
                    post,
                    false
                )
            )

        }
        val coins = event.post.shareCoins ?: 0

        this.viewModel.addCoinsOnShare(
            AddCoinsOnSharePost.Param(
                coins,
                getString(R.string.transaction_coins_added),
                getString(R.string.community_share_post_message)
            )
        )
            .observe(this, Observer { })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleFullScreen(event: FullScreenEvent) {
        if (!fullScreen) {
                // Without a video surface, nothing happens. If the surface's parent is not a
                // ViewGroup, nothing changes and fullScreen stays false.
                val videoSurfaceView = recyclerUserWall.videoSurfaceView ?: return
                val v = videoSurfaceView.parent
                if (v is ViewGroup) {
                    (v).removeView(videoSurfaceView)
                    fullScreenDialog?.addContentView(
                        videoSurfaceView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    videoSurfaceView.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                        ?.setImageResource(R.drawable.ic_full_screen_minimize)
                    fullScreen = true
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                    fullScreenDialog?.show()
                    this.setFullScreenMode(true)
                }
            }else{
            pauseVideoFullScreen()
        }

    }


    fun pauseVideoFullScreen(){
        // The status bar comes back first. The rest runs only while the surface has a ViewGroup
        // parent: the surface is removed, the list's video view is shown, the dialog closes, the
        // screen locks to portrait and the icon returns to expand. Without such a parent, only the
        // status bar is restored.
        this.setFullScreenMode(false)
        val v = recyclerUserWall.videoSurfaceView?.parent
        if (v is ViewGroup) {
            (v).removeView(recyclerUserWall.videoSurfaceView)
            recyclerUserWall.showVideoView()
            fullScreen = false
            fullScreenDialog?.dismiss()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val videoSurfaceView = recyclerUserWall.videoSurfaceView
            videoSurfaceView?.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                ?.setImageResource(R.drawable.ic_full_screen_expand)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleAnalyticsEvent(event: AnalyticsTrackEvent) {
        analyticsTracker.logEvent(event.event.name, event.event.properties, event.logLevel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDeepLinkClicked(event: AdFreeFeatureEvent) {
        // deeplink_clicked_post is logged only for deep links. handleDeepLinkFromCommunity still
        // runs for every event, with the community feed screen and 0.
        if (event.isDeepLink) {
            val eventProperties = HashMap<String, Any>()
            eventProperties["type"] = event.type
            eventProperties["deeplink"] = event.deepLink
            analyticsTracker.logEvent("deeplink_clicked_post", eventProperties)
            Timber.d("Analytics Start $eventProperties")

        }
        handleDeepLinkFromCommunity(event.deepLink, Screen.COMMUNITY_FEED, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCommunityDeepLinkClicked(event: CommunityDeepLinkEvent) {
        // Logs activity_post_clicked with the post id and type before following the link the same
        // way.
        val eventProperties = HashMap<String, Any>()
        eventProperties["post_id"] = event.postId
        eventProperties["type"] = event.type
        analyticsTracker.logEvent("activity_post_clicked", eventProperties)
        Timber.d("Analytics Start $eventProperties")
        handleDeepLinkFromCommunity(event.deeplink, Screen.COMMUNITY_FEED, 0)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyAdapter(event: NotifyAdapterEvent) {
        (recyclerUserWall.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        postAdapter.notifyItemChanged(event.postPosition)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun animateCoins(event: AnimateCoinsEvent) {
        val message = getString(R.string.you_have_rewarded,event.coins)
        // The message is built for every event but shown only when coins exceed 0.
        if (event.coins>0){
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun contactUsEvent(event: ContactUsEvent) {
        // Opens the web view on the chat page with JavaScript enabled and a translated title, then
        // finishes this wall.
        val intent = Intent(this, WebviewActivity::class.java)
        intent.putExtra("extra.url", "https://www.app.example/direct-chat")
        intent.putExtra("extra.isjs", true)
        intent.putExtra("extra.title", getString(R.string.chat_with_us))
        startActivity(intent)
        this.finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun blockUserDialog(event: BlockedUserEvent) {
        analyticsTracker.logEvent("blocked_dialog_shown");
        val dialog = BlockUserDialog(this)
        dialog.setCancelable(false)
        dialog.show()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchUserWall(event: CommentRequestEvent) {
        // Opens a new wall for the event's user with launch_dashboard set to true. Backing out of
        // that wall then goes to the dashboard's community tab rather than this screen, which
        // finishes here.
        startActivity<UserWallActivity>(
            "user_id" to event.userId,
            "launch_dashboard" to true,
            "is_teacher" to event.isTeacher,
            "current_user_id" to event.currentUserId
        )
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchGrammar(event: ToastEvent) {
        // Shows the event's image in a ZoomDialog that cannot be cancelled.
        val dialog = ZoomDialog(this,event.imageUrl)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun playSound(soundId: Int){
        if (songPlaying){
            Timber.d("Song Playing")
            // Plays at full volume on both channels, priority 1, no loop (0) and normal rate 1.0.
            soundPool?.play(soundId, 1f, 1f, 1, 0, 1.0f)
        }
    }

    fun setSongPlaying(songPlaying: Boolean){
        this.songPlaying = songPlaying
    }

    /**
     * Hides (true) or shows again (false) the status bar while a video plays in full screen.
     */
    private fun setFullScreenMode(fullScreen: Boolean) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    internal fun showOptionsMenu() {
        // Create a PopupMenu, and attach it to the button
        val popupMenu = PopupMenu(this, imageOptions, Gravity.END)
        // Inflate popup menu from xml resource
        popupMenu.inflate(R.menu.menu_community_profile)
        popupMenu.setOnMenuItemClickListener(ReportMenuListener(this))
        // Show the PopupMenu
        popupMenu.show()
    }

    internal fun observeDashboardData() {
        // The retry button's action: refetches the wall owner's profile. With no user loaded, it
        // does nothing.
        val userId = user?.id
        userId?.let {
            viewModel.fetchUserProfile(it).observe(this, Observer { })
        }
    }

    fun shareOnWhatsApp(post: Post, storedBitmap: File?) {
        // The message combines the poster's name with a share link for the post id. The id is
        // empty when the post has none.
        val deepLinkId = post.postId ?: ""
        val deepLink = createShareLink(deepLinkId, "share-link-whatsapp")
        val userName = post.uploadedBy?.userName ?: ""
        val message = getString(R.string.community_post_share_message, userName, deepLink)
        val whatsappIntent = Intent()
        whatsappIntent.action = Intent.ACTION_SEND
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message)
        whatsappIntent.type = "text/plain"
        // The intent is limited to one app package. If that app is absent, startActivity throws
        // ActivityNotFoundException and a not-installed toast is shown instead.
        whatsappIntent.setPackage("com.whatsapp")
        // With a screenshot file, the intent switches to image/jpeg and shares a content URI. The
        // authority must be the package name plus .provider to match the app's FileProvider, and
        // the read grant lets the receiving app open the file.
        if (storedBitmap != null) {
            val uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                storedBitmap
            )
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri)
            whatsappIntent.type = "image/jpeg"
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(whatsappIntent)
        } catch (ex: ActivityNotFoundException) {
            val text =
                getString(R.string.x_app_not_installed, getString(R.string.whatsapp))
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }

    fun trackReported(postId: String, reason: String, message: String?) {
        // Keys with null values are left out, except message, which falls back to an empty string.
        val eventProperties = hashMapOf<String, Any>("post_id" to postId, "reason" to reason)
        eventProperties.put("message", message ?: "")
        this.currentUser?.let {
            it.currentCourseId?.let { it1 -> eventProperties.put("courseId", it1) }
        }
        sourceLanguage?.let { eventProperties.put("source_language", it) }
        targetLanguage?.let {
            eventProperties.put(
                "target_language",
                it
            )
        }
        analyticsTracker.logEvent("post_reported", eventProperties, AnalyticsManager.LogLevel.CUSTOM)
        Timber.d("Analytics Start Report$eventProperties")
    }

    fun trackProfileVisited(user: User) {
        val eventProperties = mapOf(
            "profile_user_id" to user.id,
            "profile_user_name" to user.name
        ) as Map<String, Any>
        analyticsTracker.logEvent("community_profile_visited", eventProperties)
    }

    fun trackPostEvent(
        postId: String, earnCoins: Boolean, sourceType: String, earnCoinsFlag: Boolean?,
        type: String, numberCoins: String?
    ) {
        // Only post_id and type are always present. Course, languages, language pair, earn_coins
        // and number_coins are added only when known. sourceType is the event name, and earnCoins
        // picks the log level: ALL when true, CUSTOM otherwise.
        val eventProperties = hashMapOf<String, Any>("post_id" to postId)
        this.currentUser?.let {
            it.currentCourseId?.let { it1 -> eventProperties.put("courseId", it1) }
        }
        sourceLanguage?.let { eventProperties.put("source_language", it) }
        targetLanguage?.let { eventProperties.put("target_language", it) }
        this.currentUser?.let {
            it.getCurrentCourseLangPair()?.let { it1 -> eventProperties.put("lang_pair", it1) }
        }
        eventProperties.put("type", type)
        if (earnCoinsFlag != null) {
            eventProperties.put("earn_coins", earnCoinsFlag)
        }
        if (numberCoins != null) {
            eventProperties.put("number_coins", numberCoins)
        }
        analyticsTracker.logEvent(
            sourceType, eventProperties,
            if (earnCoins) AnalyticsManager.LogLevel.ALL else AnalyticsManager.LogLevel.CUSTOM
        )
        Timber.d("Analytics Start $sourceType $eventProperties")
    }

    fun trackQuestionAnswered(
        post: Post,
        isCorrect: Boolean,
        coinsAwarded: Int,
        optionSelected: String,
        optionValue: String
    ) {

        val eventProperties = HashMap<String, Any>()
        eventProperties["is_correct"] = isCorrect
        eventProperties["coins_awarded"] = coinsAwarded
        // toString keeps a null id or type as the text "null" instead of dropping the key.
        eventProperties["post_id"] = post.postId.toString()
        eventProperties["type"] = post.postType?.name.toString()
        eventProperties["option_selected"] = optionSelected
        eventProperties["option_value"] = optionValue
        analyticsTracker.logEvent("post_question_answered", eventProperties)

    }

    fun trackCommented(
        postId: String,
        comment: String?
    ) {
        val eventProperties = hashMapOf<String, Any>("post_id" to postId)
        eventProperties.put("comment", comment ?: "")
        // The course id here is read from user, the wall's owner.
        this.user?.currentCourseId?.let { eventProperties.put("courseId", it) }
        this.sourceLanguage?.let { eventProperties.put("source_language", it) }
        this.targetLanguage?.let { eventProperties.put("target_language", it) }
        analyticsTracker.logEvent("commented", eventProperties, AnalyticsManager.LogLevel.CUSTOM)
        Timber.d("Analytics Start commented $eventProperties")
    }

    fun shareOthers(post: Post, storedBitmap: File?) {
        val deepLinkId = post.postId ?: ""
        // Builds the same message as shareOnWhatsApp but with its own link source value. It is
        // sent through the system chooser with no title, so the reader can pick any app.
        val deepLink = createShareLink(deepLinkId, "share-link-others")
        val userName = post.uploadedBy?.userName ?: ""
        val message =
            getString(R.string.community_post_share_message, userName, deepLink)
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        if (storedBitmap != null) {
            sharingIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".provider",
                    storedBitmap
                )
            )
            // With a screenshot file, the type becomes image/jpeg and the file is attached as a
            // content URI.
            sharingIntent.type = "image/jpeg"
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(sharingIntent, null))
    }

    private  fun trackShopItemClicked( type: String) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["type"] = type
        analyticsTracker.logEvent("profile_booking_type_selected", eventProperties)
        Timber.d("Analytics Start $eventProperties")
    }

    private fun setLoadingDialogVisible(isLoadingDialogVisible: Boolean)  {
            // Shows or dismisses the ProgressDialog built in onCreate. Before that dialog exists,
            // this call does nothing.
            if (isLoadingDialogVisible) loadingDialog?.show() else loadingDialog?.dismiss()
    }
}
