/*
 * Shows suggestion strings in item_community_suggestions rows. Tapping a row hides the header's
 * suggestion RecyclerView, removes the entry at that position from the header holder's
 * suggestionList, notifies the header's adapter, and appends the tapped text to postEditText.
 * clickListener is cast to CommunityFeedAdapter.HeaderHolder on every tap, so any other
 * CommunityMarker there throws ClassCastException.
 */
package app.community.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiEditText
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.launchOnClick
import app.community.post.CommunityMarker
import app.eventbus.index.ViewIds
import com.talveren.app.premium.R
import timber.log.Timber

class SuggestionsAdapter(
    val postEditText: EmojiEditText,
    private val textSuggestion: List<String>,
    var clickListener: CommunityMarker,
) :
    RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder>() {

    override fun getItemCount(): Int = textSuggestion.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_community_suggestions,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = textSuggestion[position]
        holder.suggestionText.text = suggestion
        Timber.d("Data : Suggestion $suggestion")
        holder.suggestionText.launchOnClick {

            // The position is read at click time rather than bind time, so it reflects rows
            // removed since this row was bound.
            val adapterPosition = holder.adapterPosition

            val listener = clickListener as CommunityFeedAdapter.HeaderHolder
            listener.recyclerSuggestion.visibility = View.GONE
            // the picked suggestion is taken out of the header's list and appended to the post text
            listener.suggestionList.removeAt(adapterPosition)
            listener.suggestionsAdapter?.notifyItemRemoved(
                adapterPosition
            )
            // The tapped text is trimmed and added after a space. For example, "Hello" plus " nice
            // " becomes "Hello nice".
            postEditText.setText("${postEditText.text} ${holder.suggestionText.text.toString().trim()}")
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestionText: EmojiTextView =
            itemView.findViewById(ViewIds.textSuggestion)
    }
}
