/*
 * Wires the two user-option buttons of a ChatFragment's layout to click handlers that echo the
 * chosen option into the chat and then hand control to the fragment's view model. run looks both
 * buttons up in fragment.layoutView, so it must execute after that view exists; each listener
 * keeps a back-reference to this setup so it can reach the fragment when clicked.
 */
package app.quiz.chat

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.rhythm.model.ChatItem2
import com.talveren.app.premium.R
import com.talveren.app.presentation.common.views.VectorCompatButton

class OptionsClickSetup(val fragment: ChatFragment) : Runnable {

    override fun run() {
        val buttonOption1 = fragment.layoutView.findViewById<VectorCompatButton>(R.id.buttonUserOption)
        // The index given here picks the branch in onClick: buttonUserOption maps to 0 and
        // buttonUserOption2 maps to 1.
        buttonOption1.setOnClickListener(OptionClickListener(0, this))

        val buttonOption2 = fragment.layoutView.findViewById<VectorCompatButton>(R.id.buttonUserOption2)
        buttonOption2.setOnClickListener(OptionClickListener(1, this))
    }

    // index 0 handles the "continue learning" button, index 1 the "book now" button
    class OptionClickListener(private val index: Int, private val owner: OptionsClickSetup) :
        View.OnClickListener {

        /**
         * Both branches build a chat item from the fragment's current user and question and add it
         * to the chat before calling the view model.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    // If question is null, typeCode.toString() yields the string "null". A null
                    // user leaves both id arguments null.
                    val chatItem = ChatItem2(
                        owner.fragment.user?.id,
                        owner.fragment.user?.currentCourseId,
                        2,
                        owner.fragment.getString(R.string.continue_learning),
                        null,
                        false,
                        null,
                        owner.fragment.question?.typeCode.toString(),
                        null,
                        null
                    )
                    owner.fragment.addChatMessage(chatItem)

                    owner.fragment.viewModel.startLearning()
                }
                1 -> {
                    val layoutUserOptions =
                        owner.fragment.layoutView.findViewById<ConstraintLayout>(R.id.layoutUserOptions)
                    // Branch 1 hides the options container and both buttons before opening the
                    // shop, so they can't be tapped again. Branch 0 leaves them visible.
                    layoutUserOptions.visibility = View.GONE

                    val buttonUserOption =
                        owner.fragment.layoutView.findViewById<VectorCompatButton>(R.id.buttonUserOption)
                    buttonUserOption.visibility = View.GONE

                    val buttonUserOption2 =
                        owner.fragment.layoutView.findViewById<VectorCompatButton>(R.id.buttonUserOption2)
                    buttonUserOption2.visibility = View.GONE

                    val chatItem = ChatItem2(
                        owner.fragment.user?.id,
                        owner.fragment.user?.currentCourseId,
                        2,
                        owner.fragment.getString(R.string.user_book_now),
                        null,
                        false,
                        null,
                        owner.fragment.question?.typeCode.toString(),
                        null,
                        null
                    )
                    owner.fragment.addChatMessage(chatItem)

                    owner.fragment.viewModel.openShop()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
