/*
 * Drives the screen for a single community post. loadPosts passes postResult to the fetch use
 * case, and posts maps each Result into either a one-element list or null while setting the
 * uiState flags for the loading, no-internet and no-post views. Each action (liking, answering a
 * question, commenting, deleting, reporting, sharing) calls a use case and maps its Result into a
 * LiveData the caller observes. It also sets error, dialog or coin events on uiState, and some
 * actions push an edited copy of the post back into postResult so posts emits it again. uiState is
 * seeded in init, and later changes mostly copy it.
 */
package app.community.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.transform
import app.core.Event
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.CommunityParams
import com.talveren.app.domain.entities.community.LikesCommunityEntity
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.usecases.AddCoinsOnSharePost
import com.talveren.app.domain.usecases.CommunityDeleteComments
import com.talveren.app.domain.usecases.CommunityDeletePost
import com.talveren.app.domain.usecases.CommunityReportPost
import com.talveren.app.domain.usecases.GetBonusMultiplier
import com.talveren.app.domain.usecases.GetCommunityParams
import com.talveren.app.domain.usecases.GetCommunityPost
import com.talveren.app.domain.usecases.IsUserLoggedIn
import com.talveren.app.domain.usecases.ObserveUser
import com.talveren.app.domain.usecases.PostCommunityComments
import com.talveren.app.domain.usecases.PostCommunityLikes
import com.talveren.app.domain.usecases.PostCommunityMCQAnswer
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.succeeded
import timber.log.Timber
import javax.inject.Inject

/**
 * Reads the login flag, the community limits and the user stream synchronously from use cases
 * during construction, so construction expects each of those calls to return Result.Success.
 */
class CommunityViewModel @Inject constructor(
    private val getCommunityPostUseCase: GetCommunityPost,
    private val postLikesUseCase: PostCommunityLikes,
    private val postCommentsUseCase: PostCommunityComments,
    private val communityReportPostUseCase: CommunityReportPost,
    private val communityDeletePostUseCase: CommunityDeletePost,
    private val postCommunityMCQAnswerUseCase: PostCommunityMCQAnswer,
    userLoggedInUseCase: IsUserLoggedIn,
    observeUser: ObserveUser,
    private val getCommunityParamsUseCase: GetCommunityParams,
    private val communityDeleteCommentsUseCase: CommunityDeleteComments,
    private val bonusMultiplierUseCase: GetBonusMultiplier,
    private val addCoinsOnSharePostUseCase: AddCoinsOnSharePost
) : ViewModel() {

    /**
     * Assigned in init before any method can run, so the many copy calls after it change
     * individual flags of an existing state.
     */
    val uiState = MutableLiveData<SinglePostViewState>()
    /**
     * Holds the displayed post for every path. loadPosts hands it to the fetch use case, while
     * likePost, answerMcq and updatePostComments write edited copies into it directly.
     */
    val postResult = MutableLiveData<Result<Post?>>()
    /**
     * Has no value until fetchBonusMultiplier runs the use case against it.
     */
    private val bonusResult = MutableLiveData<Result<Int>>()
    val isLoggedIn: Boolean
    val bonusMultiplier: LiveData<Int>
    val user: LiveData<User?>?
    val posts: LiveData<List<Post>?>

    init {
        // The `as` cast throws ClassCastException if the use case returns Error or Loading, so the
        // ViewModel cannot be created in that case.
        isLoggedIn = (userLoggedInUseCase.executeNow(Unit) as Result.Success<Boolean>).data
        // Supplies commentLength and captionLength, which are placed in uiState only here.
        val commentCaptionLengthParams =
            (getCommunityParamsUseCase.executeNow(Unit) as Result.Success<CommunityParams>).data
        uiState.value = SinglePostViewState(
            showLoading = true,
            commentLength = commentCaptionLengthParams.commentLength,
            captionLength = commentCaptionLengthParams.captionLength
        )

        // Falls back to a multiplier of 1 when the bonus could not be loaded
        bonusMultiplier = bonusResult.transform {
            when (it) {
                is Result.Success -> it.data
                is Result.Error, Result.Loading -> 1
            }
        }

        user = (observeUser.executeNow(Unit) as Result.Success<LiveData<User?>?>).data
        // A Success with data always yields listOf(it.data), so posts holds at most one post, and
        // the indexOf checks in the action methods give either 0 or -1.
        posts = postResult.transform {
            Timber.d("Get Post Result $it")
            when (it) {
                is Result.Success -> if (it.data != null) {
                    // This copies the current state, so fields not listed here, including the
                    // comment and caption limits set at start, are kept.
                    uiState.value = uiState.value?.copy(
                        showLoading = false,
                        showProgressDialog = false,
                        showNoInternetView = false,
                        showNoPostsHere = false
                    )
                    listOf(it.data)
                } else {
                    // A successful call with no post replaces the whole state instead of copying
                    // it, so commentLength and captionLength take the defaults that
                    // SinglePostViewState declares.
                    uiState.value = SinglePostViewState(
                        showLoading = false,
                        showError = Event(true),
                        showProgressDialog = false,
                        showNoInternetView = false,
                        showNoPostsHere = true
                    )
                    null
                }
                is Result.Error -> {
                    // An Error is shown as the no-internet view, and like the null case this
                    // builds a fresh state instead of copying.
                    uiState.value = SinglePostViewState(
                        showLoading = false,
                        showError = Event(true),
                        showProgressDialog = false,
                        showNoInternetView = true,
                        showNoPostsHere = false
                    )
                    null
                }
                // While loading, posts becomes null, so actions that read posts.value in this
                // window find no list and skip their local update.
                Result.Loading -> null
            }
        }
    }

    /**
     * Starts the bonus request. The use case delivers into bonusResult, which bonusMultiplier
     * maps.
     */
    fun fetchBonusMultiplier() {
        bonusMultiplierUseCase(Unit, bonusResult)
    }

    fun loadPosts(postId: String?) {
        // A null id only raises the error event and leaves showLoading as it was. For example,
        // right after init showLoading is true, and loadPosts(null) keeps it true while firing
        // showError.
        if (postId == null) {
            uiState.value = uiState.value?.copy(
                showError = Event(true)
            )
            return
        }
        // Clears the no-internet view, so a retry after an Error result hides it while the new
        // request loads.
        uiState.value =
            uiState.value?.copy(showLoading = true, showNoInternetView = false)

        getCommunityPostUseCase(postId, postResult)
    }

    /**
     * Delegates entirely to loadPosts, so a reload follows the same null-id and loading rules.
     */
    fun reloadPosts(postId: String?) {
        loadPosts(postId)
    }

    /**
     * Fetches the post again by id. The returned LiveData emits the fresh post, but posts only
     * receives oldPost with the fresh comments copied in, so fields such as likes keep their old
     * values there.
     */
    fun refreshPost(oldPost: Post): LiveData<Post?> {
        uiState.value =
            uiState.value?.copy(showProgressDialog = true)
        return getCommunityPostUseCase(oldPost.postId).transform {
            // Any non-success result, Loading included, hides the progress dialog, raises the
            // error event and emits null.
            if (!it.succeeded) {
                uiState.value = uiState.value?.copy(
                    showError = Event(true),
                    showProgressDialog = false
                )
                null
            } else
                (it as Result.Success).data?.let {
                    updatePostComments(this, oldPost, it)
                    uiState.value = uiState.value?.copy(
                        showProgressDialog = false
                    )
                    it
                }

        }
    }

    fun likePost(post: Post): LiveData<Unit> {
        // A missing postId is sent as an empty string.
        return postLikesUseCase(post.postId ?: "").transform {
            when (it) {
                is Result.Success -> {
                    // When the server answers true, the post is updated locally instead of being
                    // fetched again.
                    if (it.data == true) {
                        val list = posts.value
                        list?.let { l ->
                            val index: Int = l.indexOf(post)
                            // With no user loaded, the like is recorded locally with an empty user
                            // id.
                            val userId: String = user?.value?.id ?: ""
                            if (index >= 0) {
                                // If the post had no likes list, this starts an empty one, and the
                                // copy ends up with a single like stamped with the current time.
                                // With 3 likes it ends up with 4.
                                val likes =
                                    l[index].likes?.toMutableList().let { it ?: mutableListOf() }
                                likes.add(
                                    LikesCommunityEntity(
                                        userId = userId,
                                        timestamp = System.currentTimeMillis()
                                    )
                                )
                                postResult.value = Result.Success(
                                    l[index].copy(
                                        isLikedByUser = true,
                                        likes = likes
                                    )
                                )
                            }
                        }
                    } else {
                        // A false answer from the server counts as a failure and raises the error
                        // event.
                        uiState.value = uiState.value?.copy(
                            showError = Event(true)
                        )
                    }
                }
                is Result.Error -> {
                    uiState.value = uiState.value?.copy(
                        showError = Event(true)
                    )
                }
                Result.Loading -> {
                }
            }
            // The returned LiveData only signals completion, since all effects go through uiState
            // and postResult.
            Unit
        }
    }

    fun answerMcq(param: PostCommunityMCQAnswer.Param): LiveData<Unit> =
        postCommunityMCQAnswerUseCase(param).transform {
            when (it) {
                is Result.Success -> {
                    val data = it.data
                    if (data != null) {
                        // The coin event carries the awarded amount and a label chosen by post
                        // type: mcq_answered for MCQ posts and poll_answered for any other type.
                        uiState.value = uiState.value?.copy(
                            showProgressDialog = false,
                            coinsAwardedEvent = Event(
                                CoinsAwardedParam(
                                    data.awardedCoin,
                                    if (param.post.postType == PostType.MCQ) {
                                        "mcq_answered"
                                    } else {
                                        "poll_answered"
                                    }
                                )
                            )
                        )
                        val post = param.post
                        val answers = data.postCommunityAnswer
                        // Only the question options are replaced with the server's answers. The
                        // copy is made from param.post, which must still equal the post in posts
                        // for index to be 0.
                        posts.value?.let { l ->
                            val index: Int = l.indexOf(post)
                            if (index >= 0) {
                                postResult.value = Result.Success(
                                    post.copy(
                                        questionPostQuestionOptions = answers
                                    )
                                )
                            }
                        }
                    } else {
                        uiState.value = uiState.value?.copy(
                            showError = Event(true)
                        )
                    }
                }
                is Result.Error -> {
                    uiState.value = uiState.value?.copy(
                        showError = Event(true)
                    )
                }
                Result.Loading -> {
                }
            }
            Unit
        }

    /**
     * The progress dialog is shown before the request. Success and Error hide it again, while
     * Loading leaves it up.
     */
    fun addComment(post: Post, param: PostCommunityComments.Param): LiveData<Post?> {
        uiState.value =
            uiState.value?.copy(showProgressDialog = true)
        return postCommentsUseCase(param).transform {
            when (it) {
                is Result.Success -> {
                    // data is the post returned by the server after adding the comment.
                    val data = (it as? Result.Success)?.data
                    if (data != null) {
                        uiState.value = uiState.value?.copy(
                            showProgressDialog = false
                        )
                        // Only the comments from the returned post are merged into the displayed
                        // one, while the returned LiveData emits the full returned post.
                        updatePostComments(this, post, data)
                    } else {
                        uiState.value = uiState.value?.copy(
                            showError = Event(true),
                            showProgressDialog = false
                        )
                    }
                    (it as? Result.Success)?.data
                }
                is Result.Error -> {
                    // An Error only hides the dialog and emits null. No error event is raised
                    // here.
                    uiState.value = uiState.value?.copy(
                        showProgressDialog = false
                    )
                    null
                }
                Result.Loading -> {
                    null
                }
            }
        }
    }


    fun deletePost(post: Post): LiveData<Unit> {
        uiState.value =
            uiState.value?.copy(showProgressDialog = true)
        // Success with true fires postDeletedEvent, and posts is left unchanged.
        return communityDeletePostUseCase(post.postId ?: "").transform {
            if (it is Result.Success) {
                if (it.data == true) {
                    uiState.value = uiState.value?.copy(
                        showProgressDialog = false,
                        postDeletedEvent = Event(true)
                    )
                } else {
                    uiState.value = uiState.value?.copy(
                        showError = Event(true),
                        showProgressDialog = false
                    )
                }
            } else if (it is Result.Error) {
                uiState.value = uiState.value?.copy(
                    showError = Event(true),
                    showProgressDialog = false
                )
            }
            // Loading matches neither check, so the dialog stays visible.
            Unit
        }
    }

    fun reportPost(
        postId: String,
        issueType: String,
        reason: String?
    ): LiveData<Boolean?> {
        uiState.value =
            uiState.value?.copy(showProgressDialog = true)
        // The emitted value carries the outcome: the server's true, false or null on Success,
        // false on Error, and null while loading.
        return communityReportPostUseCase(
            CommunityReportPost.Params(postId, issueType, reason)
        ).transform {
            when (it) {
                is Result.Success -> {
                    if (it.data == true) {
                        uiState.value = uiState.value?.copy(
                            showProgressDialog = false
                        )
                    } else {
                        uiState.value = uiState.value?.copy(
                            showError = Event(true),
                            showProgressDialog = false
                        )
                    }
                    it.data
                }
                is Result.Error -> {
                    uiState.value = uiState.value?.copy(
                        showError = Event(true),
                        showProgressDialog = false
                    )
                    false
                }
                Result.Loading -> {
                    null
                }
            }
        }
    }

    /**
     * A null comment sends a null commentId to the use case.
     */
    fun deleteComment(post: Post, commentsCommunity: CommentsCommunityEntity?): LiveData<Post?> {
        uiState.value =
            uiState.value?.copy(showProgressDialog = true)
        return communityDeleteCommentsUseCase(
            CommunityDeleteComments.Param(post.postId, commentsCommunity?.commentId)
        ).transform {
            when (it) {
                is Result.Success -> {
                    val data = (it as? Result.Success)?.data
                    if (data != null) {
                        uiState.value =
                            uiState.value?.copy(
                                showProgressDialog = false
                            )
                        // As in addComment, the comments of the returned post replace the
                        // displayed ones through updatePostComments.
                        updatePostComments(this, post, data)
                    } else {
                        uiState.value = uiState.value?.copy(
                            showError = Event(true),
                            showProgressDialog = false
                        )
                    }
                    (it as? Result.Success)?.data
                }
                is Result.Error -> {
                    uiState.value = uiState.value?.copy(
                        showProgressDialog = false
                    )
                    null
                }
                Result.Loading -> {
                    null
                }
            }
        }
    }

    fun sharePost(param: AddCoinsOnSharePost.Param): LiveData<Unit> =
        addCoinsOnSharePostUseCase(param).transform {
            // A Success hides the dialog and fires a coin event labelled post_shared with the
            // amount from the server. An Error raises only the error event.
            when (it) {
                is Result.Success -> {
                    val data = it.data
                    if (data != -1) {
                        uiState.value = uiState.value?.copy(
                            showProgressDialog = false,
                            coinsAwardedEvent = Event(
                                CoinsAwardedParam(
                                    data,
                                    "post_shared"
                                )
                            )
                        )
                    } else {
                        uiState.value = uiState.value?.copy(
                            showProgressDialog = false,
                            coinsAwardedEvent = Event(
                                CoinsAwardedParam(
                                    data,
                                    "post_shared"
                                )
                            )
                        )
                    }
                }
                is Result.Error -> {
                    uiState.value = uiState.value?.copy(
                        showError = Event(true)
                    )
                }
                Result.Loading -> {
                }
            }
            Unit
        }


    /**
     * Publishes post with the comments taken from data, but only while post still equals the one
     * in posts. Otherwise posts is left as is. For example, a displayed post with 2 comments and a
     * returned post with 3 makes posts emit the displayed post carrying those 3 comments, with
     * every other field unchanged.
     */
    private fun updatePostComments(
        viewModel: CommunityViewModel,
        post: Post,
        data: Post
    ) {
        viewModel.posts.value?.let { l ->
            val index: Int = l.indexOf(post)
            if (index >= 0)
                viewModel.postResult.value = Result.Success(
                    post.copy(comments = data.comments)
                )
        }
    }
}
