/*
 * Carries a comment, PostType, PostSubType and source string, each nullable, so any of them may be
 * absent.
 */
package app.events

import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType

data class CommunityPostEvent(val inputComment: String?,
                              val postType: PostType?, val postSubType: PostSubType?, val source:String?)
