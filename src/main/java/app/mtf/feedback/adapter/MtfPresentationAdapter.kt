/*
 * Shows a read-only review of match-the-following answers, pairing each content with the option at
 * the same index and using a placeholder option when the options run short. The right side is
 * coloured by comparing the option's id with the first id in the content's correctOptions. It is
 * green on a match and dark red otherwise, including when correctOptions is null. No click
 * listeners are attached, so the rows only display results.
 */
package app.mtf.feedback.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.setTextColorRes
import com.talveren.app.premium.R
import com.talveren.app.presentation.model.course.QuestionContentPresentation
import com.talveren.app.presentation.model.course.QuestionOptionPresentation
import app.eventbus.index.ViewIds

/**
 * Adapter for viewing answers, marking each matched option
 * green when it is the correct one and red otherwise
 *
 */
internal class MtfPresentationAdapter(
   private val questionContents: List<QuestionContentPresentation>,
   private val questionOptions: List<QuestionOptionPresentation>
): RecyclerView.Adapter<MtfPresentationAdapter.MtfPresentationViewHolder>() {

   override fun getItemCount(): Int {
      return questionContents.size
   }

   override fun onBindViewHolder(holder: MtfPresentationViewHolder, position: Int) {
      // With 5 contents and 2 options, positions 2 to 4 are bound to the placeholder instead of
      // indexing past the option list.
      if (questionOptions.size > position) {
         holder.bind(questionContents[position], questionOptions[position])
      } else {
         holder.bind(
            questionContents[position],
            QuestionOptionPresentation(0, 0, "", "", "", "")
         )
      }
   }

   override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
   ): MtfPresentationViewHolder {
      return LayoutInflater.from(parent.context).inflate(R.layout.item_mtf_copy, parent, false).let { view ->
         MtfPresentationViewHolder(view)
      }
   }

   inner class MtfPresentationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val leftText: TextView = with(itemView) { findViewById<TextView>(ViewIds.leftText) }
      val rightText: TextView = with(itemView) { findViewById<TextView>(ViewIds.rightText) }
      val rightTextParent: RelativeLayout = with(itemView) { findViewById<RelativeLayout>(ViewIds.rightTextParent) }

      fun bind(questionContent: QuestionContentPresentation, questionOption: QuestionOptionPresentation) {
         leftText.text = questionContent.text?.trim()
         rightText.text = questionOption.text?.trim()

         // Rows whose option has no text keep the text colour the layout or an earlier bind gave
         // them.
         if (!TextUtils.isEmpty(questionOption.text)) {
            rightText.setTextColorRes(android.R.color.white)
         }

         // Only the first entry is compared. For example, correctOptions [7, 9] with optionId 9 is
         // drawn red, and with optionId 7 it is drawn green.
         if (questionContent.correctOptions != null && questionContent.correctOptions!![0] == questionOption.optionId) {
            // The colour is resolved through the item's context and set as a flat background
            // colour on the parent, covering the whole right-hand cell.
            rightTextParent.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.progressgreen))
         } else {
            rightTextParent.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.darkRed))
         }
      }
   }
}
