/*
 * Loads questions by id either at once, as a list, or through LiveData that can deliver later; a
 * report carries the lesson position, the current question, a file and the user's attempts.
 */
package app.data.source;

import androidx.lifecycle.LiveData;
import com.talveren.app.domain.entities.course.Question;
import com.talveren.app.domain.entities.user.QuestionAttempt;
import java.util.List;

/**
 * Data source of questions and question reports, implemented by QuestionRepository and its stub.
 */
public interface QuestionsDataSource {

    List<Question> getQuestions(List<String> questionIds);

    LiveData<List<Question>> observeQuestions(List<String> questionIds);

    Boolean reportQuestionIssues(String filePath, String userId, String courseId, String lessonId, String unitId, String moduleType, String currentQuestionId, String reportIssue, String reportMessage, List<QuestionAttempt> attempt);
}
