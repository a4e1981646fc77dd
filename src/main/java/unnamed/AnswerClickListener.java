/*
 * Click handler for a true/false question that posts the chosen option to the default EventBus as
 * a UserResponseEvent, together with the time taken since the TrueFalseFragment was created.
 */
package unnamed;

import android.view.View;

import app.events.UserResponseEvent;
import app.exercise.TrueFalseFragment;
import com.talveren.app.domain.entities.course.Question;
import com.talveren.app.domain.entities.course.QuestionOption;

import java.util.List;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;

public final class AnswerClickListener implements View.OnClickListener {

  public final Object attempt;
  public final int mode;
  public final Object question;
  public final Object options;

  /**
   * options must be a List with at least two entries for mode 1, since index 1 is read on click;
   * attempt must be a TrueFalseFragment.
   */
  public AnswerClickListener(int mode, Object attempt, Object question, Object options) {
    super();

    this.mode = mode;
    this.attempt = attempt;
    this.question = question;
    this.options = options;
  }

  @Override
  public final void onClick(View view) {
    // mode 0 answers with the first option, mode 1 with the second
    switch (this.mode) {
      case 0:
        // Elapsed time is now minus getCreatedTime, narrowed to int, so a fragment created 2500 ms
        // earlier gives 2500; the timestamp comes from a second read of the clock.
        EventBus.getDefault().post(new UserResponseEvent((Question) question, CollectionsKt.listOf((QuestionOption) ((List) options).get(0)), (int) (System.currentTimeMillis() - ((TrueFalseFragment) attempt).getCreatedTime()), System.currentTimeMillis()));
        break;
      case 1:
        EventBus.getDefault().post(new UserResponseEvent((Question) question, CollectionsKt.listOf((QuestionOption) ((List) options).get(1)), (int) (System.currentTimeMillis() - ((TrueFalseFragment) attempt).getCreatedTime()), System.currentTimeMillis()));
        break;
      default:
        throw null;
    }
  }
}
