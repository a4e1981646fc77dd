/*
 * Covers reading the feed in pages and every write a post or profile can receive. Several results
 * are boxed Boolean, so an implementation can return null as well as true or false.
 */
package app.data.source;

import com.talveren.app.domain.entities.PagedData;
import com.talveren.app.domain.entities.community.Post;
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity;
import com.talveren.app.domain.entities.community.PostQuestionOption;
import com.talveren.app.domain.entities.community.PostSubType;
import com.talveren.app.domain.entities.community.PostType;
import java.util.List;

/**
 * Data source of the community feed, implemented by CommunityPostRepository and its stub.
 */
public interface CommunityRepository2 {

    /**
     * nextToken is an int cursor that picks the page, and PagedData wraps one page of posts.
     */
    PagedData<Post> getFeedPosts(String courseId, String userId, int nextToken, String sourceLang, String targetLang);

    /**
     * Takes two user ids: profileUserId, whose posts are read, and visitorUserId, the user viewing
     * them.
     */
    PagedData<Post> getUserPosts(String profileUserId, String visitorUserId, int nextToken, String sourceLang, String targetLang);

    Post getPost(String postId, String currentUserId);

    /**
     * Takes three text variants of the post and a video thumbnail along with its type and subtype,
     * and returns the created Post.
     */
    Post createPost(String userId, String userName, PostType type, PostSubType subType, String postText, String initialPostText, String videoThumbnail, String finalPostText, String sourceLang, String targetLang, String courseId);

    Boolean postLikes(String postId, String userId);

    /**
     * Answering a quiz post returns the post's options rather than a flag.
     */
    List<PostQuestionOption> postMCQAnswer(String postId, PostMCQAnswerRequestEntity postMcqAnswerRequest);

    /**
     * postComment and deleteComment both return a Post rather than just the comment or a flag.
     */
    Post postComment(String postId, String userId, String text, String userName);

    Boolean reportPost(String postId, String userId, String reportIssue, String description);

    Boolean reportUserProfile(String profileUserId, String reportedByUserId, String reportIssue, String description);

    Post deleteComment(String postId, String commentId);

    Boolean deletePost(String postId, String userId);

    List<String> getSuggestionList(String courseId, String languageCode, String targetLangCode, String userId);
}
