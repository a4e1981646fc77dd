/*
 * Runs the community feed screen. It wires the list, paging, pull-to-refresh, sounds and post-view
 * tracking, then renders CommunityViewModel's LiveData through small observer classes. Row taps
 * arrive as EventBus events handled on the main thread, and only between onResume and onPause.
 * Most actions first pass canAct, then call a view-model method and observe the returned LiveData
 * with the view lifecycle. The post being written keeps its attachment path and link preview in
 * fields that post creation reads and that clearAttachments, cancelSnippet and renderState clear.
 * Sharing, full-screen video and the comments dialog keep their own state here too.
 */
package app.community.post

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AnalyticsManager
import app.chat.loadImage
import app.chat.onClickLaunch
import app.community.ui.CommunityFeedAdapter
import app.core.Screen
import app.events.BlockedUserEvent
import app.events.CommentRequestEvent
import app.events.CommentsOpenEvent
import app.events.CommunityLikeEvent
import app.events.CommunityOptionSelectedEvent
import app.events.CommunityPostAudioEvent
import app.events.CommunityPostEvent
import app.events.CommunityReportPostEvent
import app.events.CommunityTabEvent
import app.events.DismissEvent
import app.events.DraftSuggestionEvent
import app.events.FullScreenEvent
import app.events.ImagePasteEvent
import app.events.LikesOpenEvent
import app.events.NonCommunityTabEvent
import app.events.PaywallOpenEvent
import app.events.PlayCommunityMediaEvent
import app.events.PositionEvent
import app.events.PostShareEvent
import app.events.PostViewEvent
import app.events.PremiumOpenEvent
import app.events.RefreshCurrentPostEvent
import app.events.ShowCommunityReportPostDialogEvent
import app.events.ShowDictionaryDialogEvent
import app.events.ToastEvent
import app.extensions.buildShareUri
import app.feed.tracking.BaseActivity
import app.feed.tracking.BaseFragment
import app.feed.tracking.PostViewTracker
import app.feed.tracking.ScrollTracker
import app.feed.tracking.VisibilityLayoutListener
import app.language.learning.presentation.events.CommunityCommentEvent
import app.language.learning.presentation.events.ContactUsEvent
import app.language.learning.presentation.events.DeleteCommunityCommentEvent
import app.language.learning.presentation.events.DeleteCommunityPostEvent
import app.language.learning.presentation.events.LogEvent
import app.language.learning.presentation.events.NotifyAdapterEvent
import app.language.learning.presentation.events.OpenDictionaryActivityEvent
import app.lesson.ui.ProgressDialog
import app.onboarding.BlockUserDialog
import app.onboarding.ZoomDialog
import app.ui.dialog.BottomLoggedOutDialog
import app.ui.dictionary.CommunityDictionaryFragment
import app.util.DateFormatter
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.domain.entities.oembed.OEmbedInfo
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.AddCoinsOnSharePost
import com.talveren.app.domain.usecases.PostCommunity
import com.talveren.app.domain.usecases.PostCommunityComments
import com.talveren.app.domain.usecases.PostCommunityMCQAnswer
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.web.WebviewActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_community.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import timber.log.Timber

/**
 * The community tab of the dashboard: the feed of posts with a row for writing one. Subscribed to
 * the EventBus while resumed; the rows post their taps as events.
 */
class CommunityFragment : BaseFragment() {

    /**
     * Must be injected before onViewCreated, which is the first place it is read.
     */
    @Inject
    lateinit var viewModel: CommunityViewModel

    /**
     * Created in onViewCreated, so event handlers that touch it rely on the view having been
     * created.
     */
    lateinit var postsAdapter: CommunityFeedAdapter
    /**
     * Null until known; canAct then treats the user as not blocked, and the post and comment
     * handlers return without acting.
     */
    var currentUser: User? = null
    /**
     * Added to analytics maps and new posts; a null value is left out of the maps and passed as
     * null to the post model.
     */
    var sourceLanguage: String? = null
    var targetLanguage: String? = null
    /**
     * Only the latest dialog opened is kept; comment and refresh results update it through
     * updatePost.
     */
    var commentsDialog: CommentDialog? = null
    /**
     * True while the video surface sits in fullScreenDialog; toggleFullScreen reads it to choose
     * between entering and leaving.
     */
    var isFullScreen = false
    /**
     * Decoded in share and held on the fragment, which is what the background share task receives.
     */
    internal var shareBitmap: Bitmap? = null

    private var fullScreenDialog: Dialog? = null
    private var reportDialog: ReportPostDialog? = null
    private var loadingDialog: ProgressDialog? = null
    private lateinit var loggedOutDialog: BottomLoggedOutDialog
    /**
     * This cap applies until renderState supplies the state's value, and it is passed to each new
     * CommentDialog.
     */
    private var commentLength = 1000L
    /** The file attached to the post being written: a picked or taken picture, or a pasted GIF. */
    private var attachmentPath: String? = null
    /**
     * Target file for a camera picture; onActivityResult falls back to it when the result carries
     * no Uri.
     */
    private var cameraFile: File? = null
    /**
     * Link preview of the post being written; when it is non-null, a post with no given sub-type
     * goes out as PostSubType.YOUTUBE.
     */
    private var embeddedInfo: OEmbedInfo? = null
    /**
     * Request codes that onActivityResult and onPermissionsGranted match, so other requests are
     * ignored.
     */
    private val imageRequestCode = 21
    private val permissionCode = 20

    private var soundPool: SoundPool? = null
    /**
     * Sound ids come from soundPool.load; each is null only when soundPool is null, and playSound
     * skips a null id.
     */
    private var coinsSoundId: Int? = 0
    private var correctSoundId: Int? = 0
    private var wrongSoundId: Int? = 0
    /**
     * Off until setSoundEnabled turns it on; while it is false, playSound is silent.
     */
    private var soundEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_community, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Built before the observers below are registered, since they feed posts and user data
        // into it.
        postsAdapter = CommunityFeedAdapter(context)
        postsAdapter.isLoggedIn = viewModel.isLoggedIn()
        loggedOutDialog = BottomLoggedOutDialog(requireActivity())
        loadingDialog = ProgressDialog(context)
        // A full-screen themed dialog that toggleFullScreen fills with the video surface.
        fullScreenDialog = BackPressDialog(this, context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        // Each load returns an id at once, but a sample can only play after loading completes,
        // which the listener is told about.
        soundPool = DateFormatter.createSoundPool()
        coinsSoundId = soundPool?.load(context, R.raw.test_coins, 1)
        correctSoundId = soundPool?.load(context, R.raw.correct_answer, 1)
        wrongSoundId = soundPool?.load(context, R.raw.wrong_answer, 1)
        soundPool?.setOnLoadCompleteListener(SoundLoadCompleteListener(this))

        recyclerCommunity.layoutManager = LinearLayoutManager(context)
        recyclerCommunity.adapter = postsAdapter
        // The next page is asked for when the last row comes into view.
        recyclerCommunity.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // For example, with 20 rows, a downward scroll while row 19 is visible asks for
                // more; an upward scroll (dy <= 0) never does.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= postsAdapter.itemCount - 1) {
                    viewModel.loadMorePosts()
                }
            }
        })
        // Logs the posts that stay in view a while (post_viewed).
        analytics()?.let { PostViewTracker(it, recyclerCommunity) }?.let {
            recyclerCommunity.addOnScrollListener(ScrollTracker(it))
            recyclerCommunity.viewTreeObserver.addOnGlobalLayoutListener(VisibilityLayoutListener(it))
        }
        swipeRefreshLayout.setOnRefreshListener(CommunityRefreshListener(this))
        // The retry button reloads through resetFeed; pull-to-refresh goes through its own
        // listener.
        buttonRetry.onClickLaunch { resetFeed() }
        imageClose.onClickLaunch { EventBus.getDefault().post(DismissEvent()) }

        // Observed with viewLifecycleOwner, so updates stop with the view and a re-created view
        // registers fresh observers.
        viewModel.getViewState().observe(viewLifecycleOwner, ResultObserver(this))
        viewModel.getPosts().observe(viewLifecycleOwner, CommunityListObserver(this))
        viewModel.getUser().observe(viewLifecycleOwner, UserObserver(this))
        viewModel.getSuggestions().observe(viewLifecycleOwner, PostListObserver(this))
        // Observing with an observer that does nothing still keeps this LiveData active.
        viewModel.getPagedPosts().observe(viewLifecycleOwner, NoOpObserver)
        // Suggestions and the first page are requested once per created view; the posted task runs
        // on a later main-loop turn, after this method returns.
        viewModel.fetchSuggestions()
        viewModel.loadPosts()
        view.post(PostRefreshTask(this))
    }

    /** Text or a picture shared to the app from elsewhere becomes the post being written. */
    fun handleSharedContent() {
        // What Splash took from a share reaches the Dashboard as its extras.
        (activity as? DashboardActivity)?.run {
            (imageUrl ?: gifUrl)?.let { setAttachment(it) }
            // Draft text handed to the dashboard fills the writing row.
            youtubeSharedText?.let { postsAdapter.setDraft(it) }
            // Cleared so that a later call does not apply the same share again.
            imageUrl = null
            youtubeSharedText = null
        }
        // Next comes a share sent straight to this activity: only ACTION_SEND is read, and its
        // stream is copied into the cache before use.
        val intent = activity?.intent ?: return
        if (intent.action != Intent.ACTION_SEND) return
        (intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))?.let { uri ->
            copyToCache(uri)?.let { setAttachment(it) }
        }
        // Clearing the action makes any repeat call stop at the ACTION_SEND check.
        intent.action = null
    }

    fun resetFeed() {
        // Called by the retry button; the view model reloads the feed.
        viewModel.refreshPosts()
    }

    fun setLoading(loading: Boolean) {
        // The same loadingDialog is driven by renderState's showProgressDialog, so whichever
        // caller runs last decides whether it shows.
        if (loading) loadingDialog?.show() else loadingDialog?.dismiss()
    }

    fun setSoundEnabled(enabled: Boolean) {
        soundEnabled = enabled
    }

    fun clearAttachments() {
        // Drops both the path and the preview, then blanks the writing row's attachment and resets
        // the view state.
        attachmentPath = null
        embeddedInfo = null
        postsAdapter.setAttachment(null)
        viewModel.resetViewState()
    }

    private fun setAttachment(path: String) {
        // Updates both the field that communityPostEvent reads and the row's preview, keeping the
        // two in step.
        attachmentPath = path
        postsAdapter.setAttachment(path)
    }

    fun renderState(state: CommunityViewState) {
        // Each flag in the state maps straight to one view's visibility, so rendering the same
        // state twice gives the same screen.
        swipeRefreshLayout.isRefreshing = state.showLoading
        if (state.showProgressDialog) loadingDialog?.show() else loadingDialog?.dismiss()
        layoutNoInternet.visibility = if (state.showNoInternetView) View.VISIBLE else View.GONE
        // The empty-text message only changes while the no-internet view is shown.
        if (state.showNoInternetView) txvEmpty.text = getString(R.string.internet_try_again)
        // Because this is a OneShot, an error shows once even if the same state is rendered again.
        if (state.showError?.getContentIfNotHandled() == true) showError()
        dotProgressCommunity.visibility = if (state.showLoadingMore) View.VISIBLE else View.GONE
        layoutEndOfPosts.visibility = if (state.showEndOfPosts) View.VISIBLE else View.GONE
        // The comment cap goes both to future CommentDialogs and to the adapter; the caption
        // length caps the heading.
        commentLength = state.commentLength
        postsAdapter.commentLength = state.commentLength
        postsAdapter.maxHeadingLength = state.captionLength
        val coinsAwarded = state.coinsAwardedEvent?.getContentIfNotHandled()
        // An award of zero or less shows nothing. An award of 5 coins shows a toast and logs
        // coins_awarded with coins 5, the event type and, if known, the course's language pair.
        if (coinsAwarded != null && coinsAwarded.coins > 0) {
            Toast.makeText(requireContext(), getString(R.string.x_coins_awarded, coinsAwarded.coins), Toast.LENGTH_SHORT).show()
            val map = hashMapOf<String, Any>("coins" to coinsAwarded.coins, "event" to coinsAwarded.eventType)
            currentUser?.getCurrentCourseLangPair()?.let { map["lang_pair"] = it }
            analytics()?.logEvent("coins_awarded", map)
        }
        viewSnippet.visibility = if (state.showEmbeddedView) View.VISIBLE else View.GONE
        // The divider follows the preview's visibility.
        dividerEmbeddedView.visibility = viewSnippet.visibility
        progressSnippet.visibility = if (state.embeddingLoading) View.VISIBLE else View.GONE
        // A new preview is taken once: it is stored for the next post, and its title and thumbnail
        // are drawn.
        state.embeddingInfo?.getContentIfNotHandled()?.let { info ->
            embeddedInfo = info
            textHeading.text = info.title
            imageEmbeddedThumb.loadImage(info.thumbnailUrl, R.drawable.placeholder_drawable)
        }
        // Hiding the preview also forgets it, so the next post goes out without its thumbnail or
        // its sub-type.
        if (!state.showEmbeddedView) embeddedInfo = null
    }

    /**
     * Null when the host is not a BaseActivity; every logging call here is then skipped.
     */
    private fun analytics(): AnalyticsManager? = (activity as? BaseActivity)?.analyticsTracker

    private fun userParams(postId: String): HashMap<String, Any> {
        // For example, post p1 with a course and a source language gives post_id, courseId and
        // source_language, and leaves out target_language while that is null.
        val map = hashMapOf<String, Any>("post_id" to postId)
        currentUser?.currentCourseId?.let { map["courseId"] = it }
        sourceLanguage?.let { map["source_language"] = it }
        targetLanguage?.let { map["target_language"] = it }
        return map
    }

    /** isMyPost logs at LogLevel.ALL, other actions at CUSTOM; null coin values are left out. */
    fun trackPostEvent(postId: String, isMyPost: Boolean, eventActionValue: String, isCoinsEnabled: Boolean?,
                       postType: String, coins: String?) {
        val map = userParams(postId)
        map["type"] = postType
        isCoinsEnabled?.let { map["earn_coins"] = it }
        coins?.let { map["number_coins"] = it }
        analytics()?.logEvent(eventActionValue, map,
            if (isMyPost) AnalyticsManager.LogLevel.ALL else AnalyticsManager.LogLevel.CUSTOM)
        Timber.d("Analytics Start $eventActionValue $map")
    }

    fun trackCommentDeleted(postId: String?) {
        // A null id is logged as the text "null", because toString is called on it.
        analytics()?.logEvent("comment_deleted", hashMapOf<String, Any>("post_id" to postId.toString()))
    }

    fun trackPostCreated(postId: String?, postType: PostType, postSubType: PostSubType, content: String, mediaPath: String) {
        // A null postId becomes "null" here too; has_text and has_media are false for an empty
        // caption or an empty media path.
        val map = userParams(postId.toString())
        map["type"] = postType.name
        map["sub_type"] = postSubType.name
        map["has_text"] = content.isNotEmpty()
        map["has_media"] = mediaPath.isNotEmpty()
        analytics()?.logEvent("post_created", map, AnalyticsManager.LogLevel.CUSTOM)
    }

    private fun showLoggedOutDialog() {
        // Shown only while resumed and not already showing, so a burst of taps opens a single
        // sheet.
        if (!loggedOutDialog.isShowing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            loggedOutDialog.show()
        }
    }

    /** True when the user may act; otherwise shows the sign-in or the blocked dialog. */
    private fun canAct(): Boolean {
        // Login is checked before blocking; a null user counts as not blocked.
        if (!viewModel.isLoggedIn()) {
            showLoggedOutDialog()
            return false
        }
        if (currentUser?.isBlocked == true) {
            blockUserDialog(BlockedUserEvent())
            return false
        }
        return true
    }

    private fun playSound(soundId: Int?) {
        // Plays once at full volume on both channels, with priority 1, no loop and normal rate.
        if (soundEnabled && soundId != null) soundPool?.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityMcqEvent(event: CommunityOptionSelectedEvent) {
        val options = event.postCommunityMCQAnswer.postQuestionOptionCommunityList
        // An answer is correct when some option is both right and chosen; a null or empty list
        // counts as wrong. The answer sound plays at once, before the view model's result arrives.
        val isCorrect = !options.isNullOrEmpty() && options.any { it.isCorrect == true && it.isSelected == true }
        playSound(if (isCorrect) correctSoundId else wrongSoundId)
        viewModel.submitMcqAnswer(
            PostCommunityMCQAnswer.Param(event.post, event.postCommunityMCQAnswer, event.coins,
                getString(R.string.transaction_coins_added), getString(R.string.community_correct_transaction_message))
        ).observe(viewLifecycleOwner, Observer<Unit?> {
            // A poll always pays; a quiz pays a right answer.
            if (event.post.postType == PostType.POLL || isCorrect) {
                // Runs whenever the submit LiveData emits, whatever value it carries.
                imageCoins.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.scale_anim_coins))
                playSound(coinsSoundId)
            }
            event.post.postId?.let {
                // Logged as not the user's own post, so at LogLevel.CUSTOM, with the coin count as
                // text.
                trackPostEvent(it, false, "post_question_answered", null, event.post.postType.toString(), event.coins.toString())
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityLikeEvent(event: CommunityLikeEvent) {
        // Only a user who may act can like; the result goes to PostLikedObserver along with the
        // tapped post.
        if (canAct()) viewModel.likePost(event.post).observe(viewLifecycleOwner, PostLikedObserver(this, event.post))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openCommentDialogEvent(event: LikesOpenEvent) {
        // Viewing comments only needs a login, so a blocked user can still open the dialog.
        if (!viewModel.isLoggedIn()) {
            showLoggedOutDialog()
            return
        }
        // Each event builds a new dialog and replaces the reference; event.comments is passed as
        // the comment to scroll to.
        commentsDialog = CommentDialog(requireContext(), currentUser?.id, currentUser?.imageUrl, commentLength, event.comments, event.post)
        commentsDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openFilePickerDialogEvent(event: PaywallOpenEvent) {
        // Storage and camera permissions are asked for together; once granted,
        // onPermissionsGranted opens the chooser.
        val permissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        if (canAct()) requestPermissionsAndRemember(permissions, permissionCode)
    }

    override fun onPermissionsGranted(requestedPermissions: Array<out String>, requestCode: Int) {
        // Only this fragment's own request code opens the chooser.
        if (requestCode == permissionCode) openImageChooser()
    }

    private fun openImageChooser() {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A temporary .jpg in the app's external pictures folder, named by the current time; if
        // creating it throws, the camera entry has no output target.
        cameraFile = try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            File.createTempFile("JPEG_${timeStamp}_", ".jpg", requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        } catch (e: Exception) {
            null
        }
        cameraFile?.let {
            // The authority must match a FileProvider that the app declares, or getUriForFile
            // throws.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", it))
        }
        val chooser = Intent.createChooser(pickIntent, "")
        // The gallery picker is the chooser's main intent, and the camera is offered as an extra
        // entry.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhotoIntent))
        startActivityForResult(chooser, imageRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other requests and cancelled results are ignored.
        if (requestCode != imageRequestCode || resultCode != Activity.RESULT_OK) return
        // A picked picture comes back as a Uri; a taken one is in cameraFile.
        val path = data?.data?.let { copyToCache(it) } ?: cameraFile?.takeIf { it.length() > 0 }?.absolutePath
        // For example, a camera result with no Uri and a written file uses that file's path; an
        // empty camera file yields no attachment.
        path?.let { setAttachment(it) }
    }

    private fun copyToCache(uri: Uri): String? = try {
        // Each copy goes to a fresh cache file named by the current time in milliseconds.
        val file = File(requireContext().cacheDir, "attachment_" + System.currentTimeMillis())
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file.absolutePath
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postCommunityCommentEvent(event: CommunityCommentEvent) {
        if (!canAct()) return
        // With no user, the comment is dropped even though canAct passed.
        val user = currentUser ?: return
        viewModel.addComment(event.post,
            PostCommunityComments.Param(event.post.postId.orEmpty(), event.comment, user.name.orEmpty())
        ).observe(viewLifecycleOwner, Observer<Post?> { post ->
            if (post?.comments != null) {
                // Runs only when the result has comments: it logs the action as the user's own,
                // then gives the open dialog a copy of its own post with the returned comments.
                event.post.postId?.let { trackPostEvent(it, true, "commented", null, event.post.postType.toString(), null) }
                commentsDialog?.updatePost(commentsDialog?.post?.copy(comments = post.comments))
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postReportCommunityDialogEvent(event: ShowCommunityReportPostDialogEvent) {
        if (!canAct()) return
        // Only the latest report dialog is referenced.
        reportDialog = ReportPostDialog(requireContext(), event.postId)
        reportDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reportCommunityPost(event: CommunityReportPostEvent) {
        // Reporting skips canAct; a toast appears only on a true result.
        viewModel.reportPost(event.postId, event.issueType, event.issueMessage).observe(viewLifecycleOwner, Observer<Boolean?> {
            if (it == true) Toast.makeText(requireContext(), getString(R.string.report_commnity_post), Toast.LENGTH_SHORT).show()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleleCommunityPostEvent(event: DeleteCommunityPostEvent) {
        // The result goes to PostDeletedObserver along with the deleted post; no login or block
        // check runs first.
        viewModel.deletePost(event.post).observe(viewLifecycleOwner, PostDeletedObserver(this, event.post))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleleCommunityCommentEvent(event: DeleteCommunityCommentEvent) {
        // Comment deletion also skips canAct, and hands the post to CommentDeletedObserver.
        viewModel.deleteComment(event.post, event.comments).observe(viewLifecycleOwner, CommentDeletedObserver(this, event.post))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDeleteCommentDialogEvent(event: CommentsOpenEvent) {
        // Cancelable, so back or an outside tap closes it without deleting.
        DeleteCommentDialog(requireContext(), event.post, event.comment).apply {
            setCancelable(true)
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun communityPostEvent(event: CommunityPostEvent) {
        if (!canAct()) return
        val user = currentUser ?: return
        // Captured once, so the same preview decides the sub-type and supplies the thumbnail.
        val info = embeddedInfo
        val type = event.postType ?: PostType.TEXT
        // For example, an event with no type or sub-type and a loaded preview gives TEXT with
        // YOUTUBE; without a preview it gives TEXT with DEFAULT.
        val subType = event.postSubType ?: if (info != null) PostSubType.YOUTUBE else PostSubType.DEFAULT
        val content = event.inputComment.orEmpty()
        // The empty-string form is only for tracking; the model still receives attachmentPath,
        // which may be null.
        val mediaPath = attachmentPath.orEmpty()
        // The progress dialog opens here, and CreatePostObserver receives what it needs to track
        // the new post.
        setLoading(true)
        viewModel.createPost(PostCommunity.CommunityModel(
            user.id.orEmpty(), user.name, type, subType, user.imageUrl, user.currentCourseId,
            sourceLanguage, targetLanguage, content, attachmentPath, info?.thumbnailUrl
        )).observe(viewLifecycleOwner, CreatePostObserver(this, type, subType, content, mediaPath))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun communityPostAudioEvent(event: CommunityPostAudioEvent) {
        if (!canAct()) return
        val user = currentUser ?: return
        // Without a recorded file there is no audio post; the path serves both as the media and as
        // what tracking sees.
        val path = event.inputAudioPath ?: return
        val content = event.inputComment.orEmpty()
        setLoading(true)
        viewModel.createPost(PostCommunity.CommunityModel(
            user.id.orEmpty(), user.name, PostType.AUDIO, PostSubType.DEFAULT, user.imageUrl, user.currentCourseId,
            sourceLanguage, targetLanguage, content, path, null
        )).observe(viewLifecycleOwner, CreatePostObserver(this, PostType.AUDIO, PostSubType.DEFAULT, content, path))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestPermissionEvent(event: PositionEvent) {
        // Reuses the file-picker path, including its canAct check.
        openFilePickerDialogEvent(PaywallOpenEvent())
    }

    private fun share(post: Post, path: String, isWhatsApp: Boolean) {
        // Audio is stopped first. The bitmap is decoded on the main thread, and the rest runs in
        // doAsync with an empty file reference handed to the task.
        recyclerCommunity.onAudioStopped()
        shareBitmap = DateFormatter.decodeBitmap(path)
        val fileRef = Ref.ObjectRef<File?>()
        requireContext().doAsync(task = ShareState(this, fileRef, post, isWhatsApp))
        // Share coins are requested right away, whether or not the share completes; a post without
        // shareCoins asks for 0.
        viewModel.addCoinsOnShare(AddCoinsOnSharePost.Param(post.shareCoins ?: 0,
            getString(R.string.transaction_coins_added), getString(R.string.community_share_post_message))
        ).observe(viewLifecycleOwner, NoOpObserverOne)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareText(event: PostShareEvent) = share(event.post, event.path, false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareWhatsApp(event: PostViewEvent) = share(event.post, event.path, true)

    private fun shareIntent(post: Post, file: File?, channel: String): Intent {
        // The message names the uploader and includes a link tagged with the channel, so the two
        // share paths log apart.
        val message = getString(R.string.community_post_share_message, post.uploadedBy?.userName.orEmpty(),
            buildShareUri(post.postId.orEmpty(), channel))
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            // With a file, the intent becomes an image share and grants the receiver read access;
            // without one, it stays plain text.
            file?.let {
                putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", it))
                type = "image/jpeg"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }

    fun sharePostToWhatsApp(post: Post, file: File?) {
        // The intent is aimed at one package; if that app is missing, startActivity throws and a
        // toast says so.
        val intent = shareIntent(post, file, "share-link-whatsapp").setPackage("com.whatsapp")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), getString(R.string.x_app_not_installed, getString(R.string.whatsapp)),
                Toast.LENGTH_SHORT).show()
        }
    }

    fun sharePostToOthers(post: Post, file: File?) {
        // A chooser with no title lets the user pick any app that handles the intent.
        startActivity(Intent.createChooser(shareIntent(post, file, "share-link-others"), null))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollToTop(event: CommunityTabEvent) {
        // The null check covers an event arriving after the view is gone.
        recyclerCommunity?.smoothScrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDictionaryDialogEvent(event: ShowDictionaryDialogEvent) {
        val fragment = CommunityDictionaryFragment()
        fragment.clickWord = event.clickWord
        fragment.sourceLanguage = event.sourceLanguage
        // Shown in the child fragment manager under the tag DICTIONARY_DIALOG.
        fragment.show(childFragmentManager, "DICTIONARY_DIALOG")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openDictionaryActivityEvent(event: OpenDictionaryActivityEvent) {
        // The search screen gets the trimmed word and should_finish set to true.
        requireContext().startActivity<DictionarySearchActivity>(
            "search_word_dictionary" to event.word.trim(), "should_finish" to true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearAttachment(event: PremiumOpenEvent) = clearAttachments()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopPlayback(event: NonCommunityTabEvent) {
        // Leaving the tab stops media, so nothing keeps playing off-screen.
        recyclerCommunity?.stopMedia()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playCommunityMedia(event: PlayCommunityMediaEvent) {
        // Plays the row at the event's position, then logs post_played with the media type and
        // URL.
        recyclerCommunity.playMediaOnPosition(event.position)
        analytics()?.logEvent("post_played", hashMapOf<String, Any>(
            "post_id" to event.post.postId.orEmpty(), "media_type" to event.mediaType.name, "media_url" to event.mediaUrl),
            AnalyticsManager.LogLevel.CUSTOM)
    }

    /** Looks up the first link in the post being written and shows its preview. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startEmbeddingRequest(event: DraftSuggestionEvent) {
        // Only the header row at position 0 holds the draft; if that row isn't bound, for example
        // after scrolling away, nothing is looked up.
        val header = recyclerCommunity.findViewHolderForAdapterPosition(0) as? CommunityFeedAdapter.HeaderHolder ?: return
        val matcher = Patterns.WEB_URL.matcher(header.postEditText.text?.toString().orEmpty())
        // A draft with two links looks up only the first; the no-op observer keeps the request's
        // LiveData active.
        if (matcher.find()) viewModel.loadEmbedding(matcher.group()).observe(viewLifecycleOwner, NoOpObserverTwo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelSnippet(event: DismissEvent) {
        // Forgets the preview so the next post goes out without it.
        embeddedInfo = null
        viewModel.resetViewState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toggleFullScreen(event: FullScreenEvent) {
        // A second event while in full screen leaves it.
        if (isFullScreen) {
            exitFullScreen()
            return
        }
        // Without a video surface nothing happens.
        val view = recyclerCommunity.videoSurfaceView ?: return
        (view.parent as? ViewGroup)?.apply {
            // A view can have only one parent, so the surface must leave the list before the
            // dialog can take it.
            removeView(view)
            fullScreenDialog?.addContentView(view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.findViewById<ImageView>(R.id.exo_fullscreen_icon)?.setImageResource(R.drawable.ic_full_screen_minimize)
            isFullScreen = true
            // Rotation is freed while in full screen; exitFullScreen locks portrait again.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            fullScreenDialog?.show()
        }
    }

    fun exitFullScreen() {
        // Returns quietly when there is no surface or no list.
        val view = recyclerCommunity?.videoSurfaceView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        // The list is asked to show its video view again once the surface is detached from the
        // dialog.
        recyclerCommunity.showVideoView()
        isFullScreen = false
        fullScreenDialog?.dismiss()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        view.findViewById<ImageView>(R.id.exo_fullscreen_icon)?.setImageResource(R.drawable.ic_full_screen_expand)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchUserWall(event: CommentRequestEvent) {
        // Opens the wall of the user from the event, passing the current user's id as well.
        requireContext().startActivity<UserWallActivity>("user_id" to event.userId, "current_user_id" to event.currentUserId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun launchGrammar(event: ToastEvent) {
        // Not cancelable, so only the dialog's own controls can close it.
        ZoomDialog(requireContext(), event.imageUrl).apply {
            setCancelable(false)
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCurrentPost(event: RefreshCurrentPostEvent) {
        // Only the fetched post's comments go into the open dialog's copy; a null result sets
        // comments to null, which the dialog shows as none.
        viewModel.fetchPost(event.post).observe(viewLifecycleOwner, Observer<Post?> {
            commentsDialog?.updatePost(commentsDialog?.post?.copy(comments = it?.comments))
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logEvent(event: LogEvent) {
        // Logs new_comments_shown with the event's post id.
        analytics()?.logEvent("new_comments_shown", hashMapOf<String, Any>("post_id" to event.postId))
    }

    /** A GIF pasted from the keyboard becomes the attachment of the post being written. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setGif(event: ImagePasteEvent) {
        // The pasted content is copied into the cache first; if the copy fails, nothing is
        // attached.
        copyToCache(event.uri)?.let { setAttachment(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyAdapter(event: NotifyAdapterEvent) {
        (recyclerCommunity.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // With change animations turned off above, the row redraws in place instead of
        // cross-fading, and this stays so for later changes.
        postsAdapter.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun blockUserDialog(event: BlockedUserEvent) {
        // Logged each time the blocking dialog is shown, whether it comes from an event or from
        // canAct.
        analytics()?.logEvent("blocked_dialog_shown")
        BlockUserDialog(requireContext()).apply {
            setCancelable(false)
            show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun contactUsEvent(event: ContactUsEvent) {
        // Opens the in-app web view with script support on and a localized title.
        startActivity(Intent(requireContext(), WebviewActivity::class.java).apply {
            putExtra("extra.url", "https://support.example/direct-chat")
            putExtra("extra.isjs", true)
            putExtra("extra.title", getString(R.string.chat_with_us))
        })
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws on a double register, so the check keeps repeated resumes harmless.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onPause() {
        // Unregistering comes first, so no events arrive while leaving; full screen is exited so
        // the surface returns to the list.
        EventBus.getDefault().unregister(this)
        super.onPause()
        if (isFullScreen) exitFullScreen()
        recyclerCommunity?.onAudioStopped()
    }

    override fun onDestroyView() {
        // The player and the sound pool are freed with the view, and the next created view loads a
        // new pool.
        recyclerCommunity?.releaseExoPlayer()
        soundPool?.release()
        super.onDestroyView()
    }
}
