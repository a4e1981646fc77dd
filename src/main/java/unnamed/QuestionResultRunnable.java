package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.eventbus.index.ViewIds;
import app.rhythm.model.ChatItem;
import app.quiz.chat.ChatFragment;
import com.talveren.app.domain.entities.QuestionAttemptResult;
import com.talveren.app.domain.entities.course.Question;
import com.talveren.app.domain.entities.user.User;
import com.talveren.app.premium.R;
import com.talveren.app.presentation.common.views.VectorCompatButton;

import kotlin.jvm.internal.Ref;

public final class QuestionResultRunnable implements Runnable {


  /**
   * fragment must be a ChatFragment and result a QuestionAttemptResult with a question. firstName
   * and lastName must be Ref.ObjectRef instances whose element field holds a String.
   */
  public QuestionResultRunnable(int action, Object fragment, Object firstName, Object lastName, Object result, boolean correct) {
    super();

    this.action = action;
    this.fragment = fragment;
    this.correct = correct;
    this.firstName = firstName;
    this.lastName = lastName;
    this.result = result;
  }

  public final Object fragment;
  public final boolean correct;
  public final Object firstName;
  public final Object lastName;
  public final Object result;
  public final int action;

  @Override
  public final void run() {
    // Both casts run before the switch. Every action reads the result's question type code, so it
    // must not be null for any action.
    ChatFragment chatFragment = (ChatFragment) this.fragment;
    QuestionAttemptResult result = (QuestionAttemptResult) this.result;
    User user;
    User user1;
    switch (this.action) {
      case 0:
        user = chatFragment.getUser();
        user1 = chatFragment.getUser();
        // The text joins both strings with one space, e.g. "Good" and "job" give "Good job".
        ChatItem chatItem = new ChatItem(user != null ? user.getId() : null, user1 != null ? user1.getCurrentCourseId() : null, Integer.valueOf(1), ((String) ((Ref.ObjectRef) firstName).element) + " " + ((String) ((Ref.ObjectRef) lastName).element), null, false, null, result.getQuestion().getTypeCode().toString(), null, null, 0L, false, true, correct, false, null, null, 117760, null);
        ChatFragment.addChatItem$default(chatFragment, chatItem, false, 2);
        Question question = chatFragment.getQuestion();
        // Without a current question the answer is not logged, but the chat item has already been
        // added.
        if (question != null) {
            chatFragment.logQuestionAnswered(question.getId(), correct);
        }
        chatFragment.endSession();
        break;
      case 1:
        user = chatFragment.getUser();
        user1 = chatFragment.getUser();
        // Unlike actions 0 and 2, this item carries the attempt result itself, and the session
        // stays open for the score buttons set up below.
        chatItem = new ChatItem(user != null ? user.getId() : null, user1 != null ? user1.getCurrentCourseId() : null, Integer.valueOf(1), ((String) ((Ref.ObjectRef) firstName).element) + " " + ((String) ((Ref.ObjectRef) lastName).element), null, false, null, result.getQuestion().getTypeCode().toString(), null, null, 0L, false, true, correct, false, null, result, 52224, null);
        ChatFragment.addChatItem$default(chatFragment, chatItem, false, 2);
        question = chatFragment.getQuestion();
        if (question != null) {
          chatFragment.logQuestionAnswered(question.getId(), correct);
        }
        QuestionAttemptResult attemptResult = result;
        chatFragment.hideUserInputs();
        ConstraintLayout constraintLayout = (ConstraintLayout) chatFragment.layoutView.findViewById(ViewIds.layoutUserOptions);
        // A missing score counts as 0, so it always gets the retry choice.
        int i = 0;
        constraintLayout.setVisibility(View.VISIBLE);
        Integer score = attemptResult.getScore();
        if (score != null) {
          i = score.intValue();
        }
        // A score of 90 or more only offers to go on; lower scores also offer a retry
        VectorCompatButton vectorCompatButton;
        if (i >= 90) {
          // At 90 or above the second button stays hidden and the first becomes Next, wired to
          // action 0.
          vectorCompatButton = (VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption2);
          vectorCompatButton.setVisibility(View.GONE);
          ((VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption)).setOnClickListener(new ResultClickListener(0, chatFragment));
          vectorCompatButton = (VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption);
          vectorCompatButton.setText(chatFragment.getString(R.string.next));
          // Leaving here skips the retry setup below.
          break;
        }
        ((VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption)).setOnClickListener(new ResultClickListener(1, chatFragment));
        // Below 90, e.g. 89, the first button retries (action 1) and the second, made visible,
        // goes on (action 2).
        vectorCompatButton = (VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption2);
        vectorCompatButton.setVisibility(View.VISIBLE);
        ((VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption2)).setOnClickListener(new ResultClickListener(2, chatFragment));
        vectorCompatButton = (VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption2);
        vectorCompatButton.setText(chatFragment.getString(R.string.next));
        vectorCompatButton = (VectorCompatButton) chatFragment.layoutView.findViewById(ViewIds.buttonUserOption);
        vectorCompatButton.setText(chatFragment.getString(com.valdano.android.sdk.R.string.retry));
        break;
      case 2:
        user = chatFragment.getUser();
        user1 = chatFragment.getUser();
        chatItem = new ChatItem(user != null ? user.getId() : null, user1 != null ? user1.getCurrentCourseId() : null, Integer.valueOf(1), ((String) ((Ref.ObjectRef) firstName).element) + " " + ((String) ((Ref.ObjectRef) lastName).element), null, false, null, result.getQuestion().getTypeCode().toString(), null, null, 0L, false, true, correct, false, null, null, 117760, null);
        ChatFragment.addChatItem$default(chatFragment, chatItem, false, 2);
        question = chatFragment.getQuestion();
        if (question != null) {
          chatFragment.logQuestionAnswered(question.getId(), correct);
        }
        chatFragment.endSession();
        break;
      default:
        // Any other action throws a NullPointerException.
        throw null;
    }
  }
}
