/*
 * Bundles a Post, its PostMCQAnswerRequestEntity, a coin count and an index string; only the
 * answer request is reassignable.
 */
package app.events

import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity

data class CommunityOptionSelectedEvent(val post: Post,
                                    var postCommunityMCQAnswer: PostMCQAnswerRequestEntity, val coins:Int,
                                        val index:String)
