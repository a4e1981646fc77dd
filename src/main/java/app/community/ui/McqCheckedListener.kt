/*
 * Handles a radio selection in a quiz post row. Only check ids listed in options are handled, and
 * the id's position in that list picks the answer option. It hides the footer's coins view, builds
 * a new option list with the chosen entry marked isSelected, and posts a
 * CommunityOptionSelectedEvent with that list, the post's coins (0 when null) and the index as
 * text. Then, when optionViews is non-null, it asks the holder to checkOption at that index.
 * Nothing is posted when the post has no options or no postId.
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

class McqCheckedListener(
    private val holder: CommunityFeedAdapter.QuizPostHolder,
    private val options: List<Int>,
    private val post: Post,
    private val optionViews: List<PostQuestionOption>?
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId in options) {
            holder.footer.coins.visibility = View.GONE
            // For example, with options [11, 12, 13] a checkedId of 12 gives index 1, and that
            // index must also fit inside questionPostQuestionOptions.
            val index = options.indexOf(checkedId)
            Timber.d("Checked Index ${index}")
            post.run {
                questionPostQuestionOptions?.also { currentOptions ->
                    this.postId?.also {
                        val mutableOptions = currentOptions.toMutableList()
                        // toMutableList and copy leave the post's own option list untouched, so
                        // only the event's list carries the isSelected flag.
                        val temp = mutableOptions[index].copy(isSelected = true)
                        Timber.d("Checked Index $currentOptions")
                        mutableOptions[index] = temp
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
                            // The holder's own radioGroup is passed, with false as the last
                            // argument.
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
