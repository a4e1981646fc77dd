package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.eventbus.index.ViewIds;
import app.rhythm.model.ChatItem;
import app.quiz.chat.ChatFragment;
import com.talveren.app.domain.entities.course.Question;
import com.talveren.app.domain.entities.user.User;
import com.talveren.app.premium.R;
import com.talveren.app.presentation.common.views.VectorCompatButton;

public final class ResultClickListener implements View.OnClickListener {

  public final Object fragment;
  public final int action;

  /**
   * fragment must be a ChatFragment; the cast runs on each click, so a wrong type fails only when
   * the button is pressed.
   */
  public ResultClickListener(int action, Object fragment) {
    super();

    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ChatFragment fragment = (ChatFragment) this.fragment;
    User user;
    User user1;
    Question question;
    // actions 0 and 2 continue to the next question, action 1 retries it
    switch (this.action) {
      case 0:
        // Every action first hides the option row and the second button, then posts the user's
        // choice as a chat item.
        ConstraintLayout constraintLayout = (ConstraintLayout) fragment.getLayoutView().findViewById(ViewIds.layoutUserOptions);
        constraintLayout.setVisibility(View.GONE);
        VectorCompatButton vectorCompatButton = (VectorCompatButton) fragment.getLayoutView().findViewById(ViewIds.buttonUserOption2);
        vectorCompatButton.setVisibility(View.GONE);
        // User and question may be null; the item then carries null ids, and String.valueOf turns
        // a null type code into the text "null".
        user = fragment.getUser();
        user1 = fragment.getUser();
        question = fragment.getQuestion();
        ChatItem chatItem = new ChatItem(user != null ? user.getId() : null, user1 != null ? user1.getCurrentCourseId() : null, Integer.valueOf(2), fragment.getString(R.string.next), null, false, null, String.valueOf(question != null ? question.getTypeCode() : null), null, null, 0L, false, false, false, false, null, null, 130048, null);
        ChatFragment.addChatItem$default(fragment, chatItem, false, 2);
        fragment.endSession();
        break;
      case 1:
        constraintLayout = (ConstraintLayout) fragment.getLayoutView().findViewById(ViewIds.layoutUserOptions);
        constraintLayout.setVisibility(View.GONE);
        vectorCompatButton = (VectorCompatButton) fragment.getLayoutView().findViewById(ViewIds.buttonUserOption2);
        vectorCompatButton.setVisibility(View.GONE);
        user = fragment.getUser();
        user1 = fragment.getUser();
        question = fragment.getQuestion();
        // The retry label is read from another package's R class, not the app's own.
        chatItem = new ChatItem(user != null ? user.getId() : null, user1 != null ? user1.getCurrentCourseId() : null, Integer.valueOf(2), fragment.getString(com.valdano.android.sdk.R.string.retry), null, false, null, String.valueOf(question != null ? question.getTypeCode() : null), null, null, 0L, false, false, false, false, null, null, 130048, null);
        ChatFragment.addChatItem$default(fragment, chatItem, false, 2);
        // Retry leaves the session open and calls skipQuestionAction instead of endSession.
        fragment.viewModel.skipQuestionAction();
        break;
      // Same steps as action 0; this is the Next button shown beside Retry for scores below 90.
      case 2:
        constraintLayout = (ConstraintLayout) fragment.getLayoutView().findViewById(ViewIds.layoutUserOptions);
        constraintLayout.setVisibility(View.GONE);
        vectorCompatButton = (VectorCompatButton) fragment.getLayoutView().findViewById(ViewIds.buttonUserOption2);
        vectorCompatButton.setVisibility(View.GONE);
        user = fragment.getUser();
        user1 = fragment.getUser();
        question = fragment.getQuestion();
        chatItem = new ChatItem(user != null ? user.getId() : null, user1 != null ? user1.getCurrentCourseId() : null, Integer.valueOf(2), fragment.getString(R.string.next), null, false, null, String.valueOf(question != null ? question.getTypeCode() : null), null, null, 0L, false, false, false, false, null, null, 130048, null);
        ChatFragment.addChatItem$default(fragment, chatItem, false, 2);
        fragment.endSession();
        break;
      default:
        // Any other action throws a NullPointerException.
        throw null;
    }
  }
}
