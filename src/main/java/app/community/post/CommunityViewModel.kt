/*
 * Keeps the community feed screen's state: a paged list of posts, one view-state object and the
 * user and suggestion data, all exposed as LiveData. Each action starts a use case that reports a
 * Result into LiveData, and mapLiveData turns that Result into list edits and view-state copies.
 * Paging runs as loadPosts or loadMorePosts writing into pagedResult, which the pagedPostsUpdates
 * mapping reads to merge pages and update currentPage, isMoreDataAvailable and isLoading. Per-post
 * actions such as like, comment, delete, answer and fetch find the post in the shared list by
 * equality, replace or remove it, and then reassign the same list so observers are notified.
 */
package app.community.post

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.mapLiveData
import app.core.Event
import com.talveren.app.domain.entities.PagedData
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
import com.talveren.app.domain.usecases.FetchCommunitySuggestionList
import com.talveren.app.domain.usecases.GetCommunityParams
import com.talveren.app.domain.usecases.GetCommunityPost
import com.talveren.app.domain.usecases.GetCommunityPostList
import com.talveren.app.domain.usecases.GetUser
import com.talveren.app.domain.usecases.IsUserLoggedIn
import com.talveren.app.domain.usecases.PostCommunity
import com.talveren.app.domain.usecases.PostCommunityComments
import com.talveren.app.domain.usecases.PostCommunityLikes
import com.talveren.app.domain.usecases.PostCommunityMCQAnswer
import com.talveren.app.domain.usecases.Result
import com.talveren.app.domain.usecases.operations.GetEmbeddingInfo
import com.talveren.app.domain.usecases.succeeded
import timber.log.Timber
import javax.inject.Inject

/**
 * Most use cases are called as functions that return a LiveData of Result, or that write into a
 * LiveData passed to them; userFetcher and loggedInChecker are only used during construction, so
 * they are not kept as fields.
 */
class CommunityViewModel @Inject constructor(
    private val postListFetcher     : GetCommunityPostList,
    private val postCreator         : PostCommunity,
    private val postLikeToggler     : PostCommunityLikes,
    private val commentPoster       : PostCommunityComments,
    private val reportSubmitter     : CommunityReportPost,
    private val postDeleter         : CommunityDeletePost,
    private val mcqAnswerSubmitter  : PostCommunityMCQAnswer,
    private val suggestionFetcher   : FetchCommunitySuggestionList,
    private val embeddingFetcher    : GetEmbeddingInfo,
    private val postFetcher         : GetCommunityPost,
    userFetcher                     : GetUser,
    loggedInChecker                 : IsUserLoggedIn,
    private val paramsFetcher       : GetCommunityParams,
    private val commentDeleter      : CommunityDeleteComments,
    private val coinsOnShareAdder   : AddCoinsOnSharePost
): ViewModel() {

    /**
     * Every change goes through copy on the current value, so each flag survives later updates
     * unless a call sets it; fetchSuggestions is the one place that rebuilds the state from
     * scratch.
     */
    private val viewState           = MutableLiveData<CommunityViewState>()
    /**
     * The same ArrayList instance is edited in place and then assigned back to the LiveData, which
     * is what makes observers fire after each change.
     */
    private val postsData           = MutableLiveData<ArrayList<Post>>()
    private val suggestionsResult   = MutableLiveData<Result<List<String>?>>()
    private val pagedResult         = MutableLiveData<Result<PagedData<Post>?>>()
    private val userResult          = MutableLiveData<Result<User?>>()

    private val loggedIn            : Boolean
    /**
     * Paging cursor: currentPage is the page last requested or received, and isMoreDataAvailable
     * and isLoading control whether loadMorePosts may move it forward.
     */
    private var isMoreDataAvailable = false
    private var currentPage         = 1
    private var isLoading           = false

    private val userData            : LiveData<User?>
    private val suggestionList      : LiveData<List<String>?>
    private val pagedPostsUpdates   : LiveData<Unit>


    init {
        // executeNow runs at once; both results are cast straight to Result.Success, so any other
        // Result from these two calls throws during construction.
        loggedIn        = (loggedInChecker.executeNow(Unit) as Result.Success<Boolean>).data
        val params      = (paramsFetcher.executeNow(Unit) as Result.Success<CommunityParams>).data
        // The view state has to exist before the mappings below run, because each of them updates
        // it through viewState.value?.copy, which would leave it null otherwise.
        viewState.value = CommunityViewState(showLoading = true, commentLength = params.commentLength, captionLength = params.captionLength)
        userFetcher(GetUser.Param(false), userResult)

        userData        = mapLiveData(userResult) { if(it is Result.Success) it.data else null }

        // Besides passing the list through, this mapping sets or clears showSuggestionError; any
        // other Result leaves the flag as it is and emits null.
        suggestionList  = mapLiveData(suggestionsResult) {
            if(it is Result.Success) {
                viewState.value = viewState.value?.copy(showSuggestionError = false)
                it.data
            } else if (it is Result.Error) {
                viewState.value = viewState.value?.copy(showSuggestionError = true)
                null
            } else
                null
        }

        // Example: a success with page 2 of 3 gives isMoreDataAvailable true and showEndOfPosts
        // false, and the posts are appended; page 3 of 3 sets the end flag. Page 1 clears the list
        // first so a refresh replaces it. A success with a null or empty page is handled like an
        // error and leaves currentPage unchanged.
        pagedPostsUpdates = mapLiveData(pagedResult) {
            if(it is Result.Success && !it.data?.data.isNullOrEmpty()) {
                val pagedData   = it.data
                Timber.d(pagedData.toString())
                val totalPages  = pagedData?.totalPages ?: 1
                currentPage     = pagedData?.page ?: 1
                isMoreDataAvailable= totalPages > currentPage
                val showEndOfPosts = !isMoreDataAvailable
                val posts       = postsData.value ?: arrayListOf()
                if(currentPage==1) {
                    posts.clear()
                    posts.addAll(pagedData!!.data.orEmpty())
                } else if(currentPage>1)
                    posts.addAll(pagedData!!.data.orEmpty())
                postsData.value = posts
                Timber.d("Current Page: $currentPage \nIs More Posts Available:$isMoreDataAvailable \n Total Pages:$totalPages")
                viewState.value = viewState.value?.copy(showLoading = false, showLoadingMore = false, showEndOfPosts = showEndOfPosts)
            } else if(it is Result.Success || it is Result.Error) {
                viewState.value = viewState.value?.copy(showLoading = false, showError = Event(true), showLoadingMore = false)
            }
            // A success or an error ends the current page request
            if(it is Result.Success || it is Result.Error)
                isLoading   = false
        }
    }


    fun getViewState()      : LiveData<CommunityViewState> = viewState
    fun getPosts()          : LiveData<ArrayList<Post>> = postsData
    fun getUser()           : LiveData<User?> = userData
    fun getPagedPosts()     : LiveData<Unit> = pagedPostsUpdates
    fun getSuggestions()    : LiveData<List<String>?> = suggestionList

    fun isLoggedIn()        = loggedIn


    /**
     * The page number moves forward before loadPosts, so the request and the page number in the
     * response stay in line; the isLoading check blocks a second request for the same page.
     */
    fun loadMorePosts() {
        Timber.d("Load More Posts : \nMore Posts Available : $isMoreDataAvailable \nLoading Posts : $isLoading")
        if(isMoreDataAvailable && !isLoading) {
            currentPage++
            loadPosts()
        }
    }

    /**
     * Page 1 shows the full-screen loader and later pages show the footer loader. isLoading stays
     * true until the pagedResult mapping sees a success or an error.
     */
    fun loadPosts() {
        Timber.d("Load Posts : \nLoading Posts:$isLoading\n CurrentPageIndex : $currentPage")
        if(isLoading) return
        Timber.d("Load Posts : $currentPage")
        if(currentPage==1)
            viewState.value = viewState.value?.copy(showLoading = true)
        else
            viewState.value = viewState.value?.copy(showLoadingMore = true)
        isLoading       = true
        // The previous run on the fetcher is stopped before a new request is sent into the same
        // pagedResult.
        postListFetcher.cancelExecution()
        postListFetcher(currentPage, pagedResult)
        
    }

    /**
     * If a request is still in progress, loadPosts returns early, so only currentPage is reset and
     * no page-1 request is sent.
     */
    fun refreshPosts() {
        currentPage     = 1
        loadPosts()
    }


    /**
     * A new post is put at index 0 so it shows at the top of the feed. A success with a null post
     * is treated as a failure, and the returned LiveData emits the post or null.
     */
    fun createPost(model : PostCommunity.CommunityModel): LiveData<Post?> {
        viewState.value = viewState.value?.copy(showProgressDialog = true)
        return mapLiveData(postCreator(model)) {
            if (it is Result.Success) {
                val post = it.data
                if(post != null) {
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                    val list = postsData.value ?: arrayListOf()
                    list.add(0, post)
                    postsData.value = list
                } else
                    viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                it.data
            } else if(it is Result.Error) {
                viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                null
            } else null
        }
    }
    
    
    /**
     * A null postId is sent as an empty string. Only a true result changes local data: the like is
     * added to a mutable copy of the post's likes list, stamped with the current time, and the
     * post is replaced by a copy marked as liked. A false result shows an error.
     */
    fun likePost(post : Post): LiveData<Unit> = mapLiveData(postLikeToggler(post.postId ?: "")) {
        if(it is Result.Success) {
            val liked = it.data ?: false
            if(liked) {
                val currentPosts = postsData.value ?: return@mapLiveData
                // indexOf depends on Post equality, so if the caller's post no longer equals the
                // one in the list, nothing is updated.
                val index = currentPosts.indexOf(post)
                val loggedInUserId = userData.value.toString()
                if(index>=0) {
                    val likeEntity = LikesCommunityEntity(loggedInUserId, System.currentTimeMillis())
                    val likes = currentPosts[index].likes?.toMutableList() ?: arrayListOf()
                    likes.add(likeEntity)
                    currentPosts[index] = currentPosts[index].copy(likes = likes, isLikedByUser = true)
                    postsData.value = currentPosts
                }
            } else
                viewState.value = viewState.value?.copy(showError = Event(true))
        } else if(it is Result.Error) {
            viewState.value = viewState.value?.copy(showError = Event(true))
        }
    }
    
    
    /**
     * Only comments and likes come from the fetched post, and every other field keeps the value
     * from oldPost. If oldPost is not in the list, or the list is not set, the change is only
     * logged.
     */
    private fun replacePost(oldPost : Post, newPost : Post) {
        val currentPosts = postsData.value
        if (currentPosts != null) {
            val index = currentPosts.indexOf(oldPost)
            if (index >=0) {
                currentPosts[index] = oldPost.copy(comments = newPost.comments, likes = newPost.likes)
                postsData.value = currentPosts
            }else{
                Timber.d("return index = -1")
            }
        } else {
            Timber.d("return communityMutableListData.value is null")
        }
    }

    
    fun fetchPost(oldPost : Post): LiveData<Post?> {
        viewState.value = viewState.value?.copy(showProgressDialog = true)
        // succeeded is checked first, and the cast relies on it meaning Result.Success.
        return mapLiveData(postFetcher(oldPost.postId)) {
            if(it.succeeded) {
                val post = (it as Result.Success).data
                if(post!= null) {
                    replacePost(oldPost, post)
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                    post
                } else {
                    viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                    null
                }
            } else if(it is Result.Error) {
                viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                null
            } else null
        }
    }
    

    /**
     * When the server returns the updated post, it replaces only the comments and likes of the
     * local copy. On Error the dialog is hidden but no error event is sent, which differs from
     * fetchPost.
     */
    fun addComment(post: Post, param : PostCommunityComments.Param): LiveData<Post?> {
        viewState.value = viewState.value?.copy(showProgressDialog = true)
        return mapLiveData(commentPoster(param)) {
            if(it is Result.Success) {
                val newPost = it.data
                if(newPost != null) {
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                    replacePost(post, newPost)
                } else
                    viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                newPost
            } else {
                if(it is Result.Error) {
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                }
                null
            }
        }
    }

    fun deleteComment(post: Post, entity: CommentsCommunityEntity?): LiveData<Post?> {
        viewState.value = viewState.value?.copy(showProgressDialog = true)
        // A null entity sends a null commentId.
        return mapLiveData(commentDeleter(CommunityDeleteComments.Param(post.postId, entity?.commentId))) {
            if(it is Result.Success) {
                val newPost = it.data
                if(newPost != null) {
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                    replacePost(post, newPost)
                } else
                    viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                newPost
            } else {
                if(it is Result.Error) {
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                }
                null
            }
        }
    }

    
    fun deletePost(post : Post): LiveData<Unit> {
        viewState.value = viewState.value?.copy(showProgressDialog = true)
        return mapLiveData(postDeleter(post.postId ?: "")) {
            if(it is Result.Success) {
                // The Boolean in the result says whether the deletion went through; only true
                // removes the post from the list, which it finds by equality.
                val darktheme = it.data ?: false
                if(darktheme) {
                    val currentPosts = postsData.value
                    if(currentPosts != null) {
                        currentPosts.remove(post)
                        postsData.value = currentPosts
                    }
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                } else
                    viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
            } else if(it is Result.Error) {
                viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
            }
        }
    }


    /**
     * The returned LiveData emits the server's Boolean (it can be null) on success, false on
     * Error, and null for other Result kinds.
     */
    fun reportPost(postId: String, typeOfIssue : String, description : String?): LiveData<Boolean?> {
        viewState.value = viewState.value?.copy(showProgressDialog = true)
        return mapLiveData(reportSubmitter(CommunityReportPost.Params(postId, typeOfIssue, description))) {
            if(it is Result.Success) {
                val operation = it.data ?: false
                if(operation) {
                    viewState.value = viewState.value?.copy(showProgressDialog = false)
                } else
                    viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                it.data
            } else if(it is Result.Error){
                viewState.value = viewState.value?.copy(showProgressDialog = false, showError= Event(true))
                false
            } else
                null
        }
    }

    
    /**
     * An awardedCoin value of -1 is handled as a failed answer. Any other value sends a coins
     * event tagged by post type, where MCQ posts count as answered quizzes and all other types as
     * polls, and swaps the post's options for those returned by the server.
     */
    fun submitMcqAnswer(param: PostCommunityMCQAnswer.Param): LiveData<Unit> = mapLiveData(mcqAnswerSubmitter(param)) {
        if(it is Result.Success) {
            val data = it.data
            if(data.awardedCoin != -1) {
                val type = if(param.post.postType == PostType.MCQ) "mcq_answered" else "poll_answered"
                viewState.value = viewState.value?.copy(showProgressDialog = false, coinsAwardedEvent = Event(CoinsAwardedParam(data.awardedCoin, type)))
                val post = param.post
                post.copy(questionPostQuestionOptions = data.postCommunityAnswer).let { newPost ->
                    val currentPosts = postsData.value
                    if(currentPosts != null) {
                        val idx = currentPosts.indexOf(post)
                        if(idx >= 0) {
                            currentPosts[idx] = newPost
                            postsData.value = currentPosts
                        }
                    }
                }
            } else {
                viewState.value = viewState.value?.copy(showError = Event(true))
            }
        } else if(it is Result.Error) {
            viewState.value = viewState.value?.copy(showError = Event(true))
        }
    }
    
    

    /**
     * The result goes to suggestionsResult, which the suggestionList mapping from init reads to
     * set or clear showSuggestionError.
     */
    fun fetchSuggestions() {
        // This replaces the whole state with a fresh one, keeping only the comment and caption limits.
        viewState.value     = viewState.value?.let { CommunityViewState(showLoading = true, commentLength = it.commentLength, captionLength = it.captionLength) } ?: CommunityViewState(showLoading = true)
        suggestionFetcher(Unit, suggestionsResult)
    }

    
    /**
     * The embedded view is shown in a loading state right away. A null info or an Error hides it
     * again, and a success hands the info over once as an Event.
     */
    fun loadEmbedding(url : String): LiveData<Unit> {
        viewState.value = viewState.value?.copy(showEmbeddedView = true, embeddingLoading = true)
        // The request goes to the oEmbed endpoint of the backend setting, with the given url as
        // the resource.
        return mapLiveData(embeddingFetcher(GetEmbeddingInfo.Param(app.di.BackendUrls.oembed, url))) {
            if(it is Result.Success) {
                val info = it.data
                if(info != null) {
                    viewState.value = viewState.value?.copy(embeddingLoading = false, embeddingInfo = Event(info))
                } else  {
                    viewState.value = viewState.value?.copy(showEmbeddedView = false, embeddingLoading = false)
                }
            } else if(it is Result.Error) {
                viewState.value = viewState.value?.copy(showEmbeddedView = false, embeddingLoading = false )
            }
        }
    }

    
    /**
     * The coin amount from the result is passed to the awarded event under the share tag. Only
     * success sets showProgressDialog to false, and this call never sets it to true.
     */
    fun addCoinsOnShare(param: AddCoinsOnSharePost.Param): LiveData<Unit> = mapLiveData(coinsOnShareAdder(param)) {
        if(it is Result.Success) {
            viewState.value = viewState.value?.copy(
                showProgressDialog = false,
                coinsAwardedEvent = Event(CoinsAwardedParam(it.data, "post_shared"))
            )
        } else if(it is Result.Error) {
            viewState.value = viewState.value?.copy(showError = Event(true))
        }
    }
    

    /**
     * Hides the embedded view and clears its loading flag. embeddingInfo and all other fields keep
     * their values.
     */
    fun resetViewState() {
        viewState.value = viewState.value?.copy(showEmbeddedView = false, embeddingLoading = false,)
    }
}
