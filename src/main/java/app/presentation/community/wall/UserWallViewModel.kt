/*
 * Holds a user's wall as several LiveData streams. The wall's user and the viewer live in
 * mediators fed by use-case sources; the posts collected so far live in a list; the rest lives in
 * one UserWallViewState changed only through copy. init must run first, because it creates the
 * state that every later update copies. loadUser then resets paging and starts loadPosts. Each
 * post action returns mapped LiveData whose callback updates the state and swaps the changed post
 * into the list, matching it by equality.
 */
package app.presentation.community.wall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.community.wall.helpers.CoinsAwardedParam
import app.community.wall.helpers.UserWallViewState
import app.core.Event2
import app.mapper.PresentationMapper
import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.domain.entities.community.ReportProfileIssue
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.AddCoinsOnSharePost
import com.talveren.app.domain.usecases.CommunityDeleteComments
import com.talveren.app.domain.usecases.CommunityDeletePost
import com.talveren.app.domain.usecases.CommunityReportPost
import com.talveren.app.domain.usecases.FetchAllShopItems
import com.talveren.app.domain.usecases.GetCommunityParams
import com.talveren.app.domain.usecases.GetCommunityPost
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.GetUserById
import com.talveren.app.domain.usecases.GetUserPostListById
import com.talveren.app.domain.usecases.PostCommunityComments
import com.talveren.app.domain.usecases.PostCommunityLikes
import com.talveren.app.domain.usecases.PostCommunityMCQAnswer
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.community.ReportCommunityProfile
import com.talveren.app.presentation.model.shopdata.ShopPresentation
import javax.inject.Inject

/**
 * A user's wall (UserWallActivity, bound by SplashViewModelModule): the wall's user (GetUserById),
 * the viewer (GetUser), the user's posts page by page (GetUserPostListById, v2/posts/user/{id}),
 * the sessions shop, reporting the profile (ReportCommunityProfile), and the same post actions as
 * the feed: like, comment, MCQ answer, report, delete, share coins.
 */
class UserWallViewModel @Inject constructor(
    private val getUser: GetUser,
    private val getUserById: GetUserById,
    private val getUserPostListById: GetUserPostListById,
    private val getCommunityParams: GetCommunityParams,
    private val getCommunityPost: GetCommunityPost,
    private val fetchAllShopItems: FetchAllShopItems,
    private val reportCommunityProfile: ReportCommunityProfile,
    private val postCommunityLikes: PostCommunityLikes,
    private val postCommunityComments: PostCommunityComments,
    private val postCommunityMCQAnswer: PostCommunityMCQAnswer,
    private val communityReportPost: CommunityReportPost,
    private val communityDeletePost: CommunityDeletePost,
    private val communityDeleteComments: CommunityDeleteComments,
    private val addCoinsOnSharePost: AddCoinsOnSharePost,
    private val mapper: PresentationMapper
) : ViewModel() {

    /**
     * Null until init runs. Any copy made before then leaves it null.
     */
    private val state = MutableLiveData<UserWallViewState>()
    val wallState: LiveData<UserWallViewState>
        get() = state

    private val wallUser = MediatorLiveData<User?>()
    /** The user whose wall this is. */
    val userProfileState: LiveData<User?>
        get() = wallUser

    private val viewer = MediatorLiveData<User?>()
    /** The signed-in user looking at the wall. */
    val userLoadState: LiveData<User?>
        get() = viewer

    private val posts = MutableLiveData<ArrayList<Post>>()
    val postsState: LiveData<ArrayList<Post>>
        get() = posts

    /**
     * Lazy, so the shop LiveData is created on first access only. Loading and failures map to
     * null.
     */
    val shopItems: LiveData<List<ShopPresentation>?> by lazy {
        fetchAllShopItems(Unit).mapLiveData { (it as? Result.Success)?.data?.let(mapper::toShopPresentations) }
    }

    /**
     * nextPage is the 1-based page to request next. loadingPosts allows only one page request at a
     * time.
     */
    private var nextPage = 1
    private var loadingPosts = false

    fun init() {
        // Reads the community params synchronously. When they are missing or the call fails, both
        // length limits fall back to 1000.
        val params = (getCommunityParams.executeNow(Unit) as? Result.Success)?.data
        state.value = UserWallViewState(
            showLoading = true,
            commentLength = params?.commentLength ?: 1000L,
            captionLength = params?.captionLength ?: 1000L
        )
        val viewerResult = getUser(GetUser.Param(false))
        // This source is never removed, so every later success updates the viewer. Errors leave it
        // unchanged.
        viewer.addSource(viewerResult) { if (it is Result.Success) viewer.value = it.data }
    }

    /** Loads the wall's user, then the first page of the user's posts. */
    fun loadUser(userId: String) {
        // Hides the no-internet view so that a retry shows loading instead.
        state.value = state.value?.copy(showLoading = true, showNoInternetView = false)
        val result = getUserById(userId)
        wallUser.addSource(result) {
            when (it) {
                is Result.Success -> {
                    wallUser.removeSource(result)
                    // Each user shown reloads the wall (observeDashboardData): the same user again
                    // only brings its posts anew.
                    if (wallUser.value?.id != it.data?.id) wallUser.value = it.data
                    // Paging restarts at page 1 and the list is emptied before the first page
                    // arrives, so a reload never appends to the old posts.
                    nextPage = 1
                    posts.value = arrayListOf()
                    if (it.data == null) {
                        state.value = state.value?.copy(showLoading = false, showError = Event2(true))
                    } else {
                        // The empty observeForever keeps the page request observed, because
                        // nothing else observes it here.
                        loadPosts(userId).observeForever { }
                    }
                }
                is Result.Error -> {
                    wallUser.removeSource(result)
                    // A failed user load shows the no-internet view, while a null user raises the
                    // error event.
                    state.value = state.value?.copy(showLoading = false, showNoInternetView = true)
                }
                Result.Loading -> Unit
            }
        }
    }

    /** Reloads the wall after an error (the retry button). */
    fun fetchUserProfile(userId: String): LiveData<User?> {
        loadUser(userId)
        return userProfileState
    }

    /**
     * Appends the next page of the user's posts. A page that comes back empty, or the last page,
     * ends the wall; a call while a page is on its way does nothing.
     */
    fun loadPosts(userId: String): LiveData<PagedData<Post>?> {
        // Returns an empty LiveData while a page is loading, or once the end was reached after
        // page 1. Example: the end came on page 3, nextPage is 4, so nothing is requested. The
        // nextPage > 1 test lets the reset from loadUser load page 1 even when the previous wall
        // had ended.
        if (loadingPosts || state.value?.showEndOfPosts == true && nextPage > 1) return MutableLiveData()
        loadingPosts = true
        // Only later pages show the load-more indicator; the first page uses showLoading.
        if (nextPage > 1) state.value = state.value?.copy(showLoadingMore = true)
        return getUserPostListById(GetUserPostListById.Params(userId, nextPage)).mapLiveData { result ->
            when (result) {
                is Result.Success -> {
                    loadingPosts = false
                    val page = result.data?.data.orEmpty()
                    // Builds a new list so that observers receive a fresh instance.
                    val all = ArrayList(posts.value.orEmpty()).apply { addAll(page) }
                    // Example: with totalPages 3 and nextPage 3 this is the last page. A null
                    // totalPages compares nextPage with itself, so the current page counts as the
                    // last.
                    val last = page.isEmpty() || (result.data?.totalPages ?: nextPage) <= nextPage
                    nextPage++
                    posts.value = all
                    // showNoPostsView fires only when the whole list is empty; otherwise it keeps
                    // its previous event.
                    state.value = state.value?.copy(
                        showLoading = false, showLoadingMore = false, showNoInternetView = false,
                        showEndOfPosts = last,
                        showNoPostsView = if (all.isEmpty()) Event2(true) else state.value?.showNoPostsView
                    )
                }
                is Result.Error -> {
                    // Clears the flag without advancing nextPage, so the next call retries the
                    // same page.
                    loadingPosts = false
                    state.value = state.value?.copy(showLoading = false, showLoadingMore = false, showError = Event2(true))
                }
                Result.Loading -> Unit
            }
            (result as? Result.Success)?.data
        }
    }

    fun reportUser(userId: String, issue: ReportProfileIssue, message: String?): LiveData<Boolean?> {
        return submitReport(reportCommunityProfile(ReportCommunityProfile.Param(userId, issue, message)))
    }

    /**
     * A null postId is sent as an empty string. The post is marked liked locally only when the
     * server answers true. Any success returns Unit, and errors or loading return null.
     */
    fun likePost(post: Post): LiveData<Unit?> =
        postCommunityLikes(post.postId ?: "").mapLiveData { result ->
            if (result is Result.Success && result.data == true) {
                replacePost(post, post.copy(isLikedByUser = true))
            }
            if (result is Result.Success) Unit else null
        }

    fun postComment(post: Post, param: PostCommunityComments.Param): LiveData<Post?> {
        state.value = state.value?.copy(showProgressDialog = true)
        return postCommunityComments(param).mapLiveData { result ->
            if (result !is Result.Loading) state.value = state.value?.copy(showProgressDialog = false)
            val updated = (result as? Result.Success)?.data
            // Keeps the local post and takes only the comments from the server's version.
            if (updated != null) replacePost(post, post.copy(comments = updated.comments))
            if (result is Result.Error) state.value = state.value?.copy(showError = Event2(true))
            updated
        }
    }

    fun postMcqAnswer(param: PostCommunityMCQAnswer.Param): LiveData<PostCommunityMCQAnswer.ResultParam?> {
        state.value = state.value?.copy(showProgressDialog = true)
        return postCommunityMCQAnswer(param).mapLiveData { result ->
            when (result) {
                is Result.Success -> {
                    // MCQ posts report "mcq_answered" and every other type reports
                    // "poll_answered", together with the awarded coins.
                    val type = if (param.post.postType == PostType.MCQ) "mcq_answered" else "poll_answered"
                    state.value = state.value?.copy(
                        showProgressDialog = false,
                        coinsAwardedEvent = Event2(CoinsAwardedParam(result.data.awardedCoin, type))
                    )
                    // The post in the list gets the option state the server returned.
                    replacePost(param.post, param.post.copy(questionPostQuestionOptions = result.data.postCommunityAnswer))
                }
                is Result.Error -> state.value = state.value?.copy(showProgressDialog = false, showError = Event2(true))
                Result.Loading -> Unit
            }
            (result as? Result.Success)?.data
        }
    }

    /**
     * Swaps in the server's copy when one arrives. Failure or loading leaves the list unchanged
     * and returns null.
     */
    fun refreshPost(post: Post): LiveData<Post?> =
        getCommunityPost(post.postId).mapLiveData { result ->
            val fresh = (result as? Result.Success)?.data
            if (fresh != null) replacePost(post, fresh)
            fresh
        }

    fun reportPost(postId: String, issueType: String, issueMessage: String?): LiveData<Boolean?> {
        return submitReport(communityReportPost(CommunityReportPost.Params(postId, issueType, issueMessage)))
    }

    fun deletePost(post: Post): LiveData<Unit?> {
        state.value = state.value?.copy(showProgressDialog = true)
        return communityDeletePost(post.postId ?: "").mapLiveData { result ->
            if (result !is Result.Loading) state.value = state.value?.copy(showProgressDialog = false)
            if (result is Result.Success && result.data == true) {
                // Removes every post equal to the deleted one, as decided by Post's equals.
                posts.value = ArrayList(posts.value.orEmpty().filter { it != post })
                Unit
            } else {
                if (result !is Result.Loading) state.value = state.value?.copy(showError = Event2(true))
                null
            }
        }
    }

    fun deleteComment(post: Post, comment: CommentsCommunityEntity?): LiveData<Post?> {
        state.value = state.value?.copy(showProgressDialog = true)
        // A null comment sends a null commentId.
        return communityDeleteComments(CommunityDeleteComments.Param(post.postId, comment?.commentId)).mapLiveData { result ->
            if (result !is Result.Loading) state.value = state.value?.copy(showProgressDialog = false)
            val updated = (result as? Result.Success)?.data
            if (updated != null) replacePost(post, post.copy(comments = updated.comments))
            updated
        }
    }

    fun selectShopItem(shopItem: ShopPresentation) {
        state.value = state.value?.copy(openShopEvent = Event2(shopItem))
    }

    fun addCoinsOnShare(param: AddCoinsOnSharePost.Param): LiveData<Int?> =
        addCoinsOnSharePost(param).mapLiveData { result ->
            val coins = (result as? Result.Success)?.data
            // Only a positive award raises the coins event. Zero or null stays silent but is still
            // returned.
            if (coins != null && coins > 0) {
                state.value = state.value?.copy(coinsAwardedEvent = Event2(CoinsAwardedParam(coins, "post_shared")))
            }
            coins
        }

    /**
     * Finds old by equals. When the list is null or old is not in it, nothing changes; otherwise a
     * new list with new at that index is published.
     */
    private fun replacePost(old: Post, new: Post) {
        val current = posts.value ?: return
        val index = current.indexOf(old)
        if (index >= 0) posts.value = ArrayList(current).apply { set(index, new) }
    }

    /** Shows the progress dialog while a report is sent, then the confirmation or the error. */
    private fun submitReport(request: LiveData<out Result<Boolean?>>): LiveData<Boolean?> {
        state.value = state.value?.copy(showProgressDialog = true)
        return request.mapLiveData { result ->
            if (result !is Result.Loading) {
                // Only a true result counts as done and shows the confirmation. A false or null
                // result clears the confirmation and raises the error event.
                val done = (result as? Result.Success)?.data == true
                state.value = state.value?.copy(
                    showProgressDialog = false,
                    showRequestSubmittedEvent = if (done) Event2(true) else null,
                    showError = if (done) state.value?.showError else Event2(true)
                )
            }
            (result as? Result.Success)?.data
        }
    }
}
