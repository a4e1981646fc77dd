/*
 * Mirrors the quiz listener for a poll post row, where a check id found in options gives its
 * position as the answer index. For example, with options [5, 6] a checkedId of 6 gives index 1.
 * It hides the footer's coins view, marks that option isSelected in a new copy of the post's
 * options, and posts a CommunityOptionSelectedEvent with the coins (defaulting to 0) and the index
 * as a string. Then it calls checkOption on the poll holder. It does nothing unless the post has
 * both options and a postId.
 */
package app.community.ui

import android.view.View
import android.widget.RadioGroup
import app.events.CommunityOptionSelectedEvent
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity
import com.talveren.app.domain.entities.community.PostQuestionOption
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class McqOptionCheckListener(
    private val holder: CommunityFeedAdapter.PollPostHolder,
    private val options: List<Int>,
    private val post: Post,
    private val optionViews: List<PostQuestionOption>?
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId in options) {
            holder.footer.coins.visibility = View.GONE
            val index = options.indexOf(checkedId)
            Timber.d("Checked Index ${index}")
            post.run {
                questionPostQuestionOptions?.also { currentOptions ->
                    this.postId?.also {
                        val mutableOptions = currentOptions.toMutableList()
                        // The copy gives the event its own list, so the post's stored options are
                        // not marked selected here.
                        val temp = mutableOptions[index].copy(isSelected = true)
                        mutableOptions[index] = temp
                        Timber.d("Checked Index $mutableOptions")
                        EventBus.getDefault()
                            .post(
                                CommunityOptionSelectedEvent(
                                    post = this,
                                    postCommunityMCQAnswer = PostMCQAnswerRequestEntity(
                                        null,
                                        mutableOptions
                                    ),
                                    coins = this.coins ?: 0,
                                    index = index.toString()
                                )
                            )
                        optionViews?.also {
                            // Only reached when optionViews is non-null, and it updates the poll
                            // holder's radioGroup at the same index.
                            holder.checkOption(
                                holder.radioGroup,
                                optionViews,
                                index,
                                false
                            )
                        }
                    }
                }
            }
        }
    }
}
