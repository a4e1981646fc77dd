/*
 * Declares the user calls behind one interface, so UserRepositoryImpl can take a local and a
 * remote source of the same type. In UserRemoteDataSource, reads give null and writes give false
 * whenever the request fails.
 */
package app.data;

import com.talveren.app.domain.entities.OldUser;
import com.talveren.app.domain.entities.course.ModuleType;
import com.talveren.app.domain.entities.user.CourseActivity;
import com.talveren.app.domain.entities.user.GetUpdateEntity;
import com.talveren.app.domain.entities.user.ModuleState;
import com.talveren.app.domain.entities.user.PracticeItem;
import com.talveren.app.domain.entities.user.QuestionAttempt;
import com.talveren.app.domain.entities.user.User;
import java.util.List;

/**
 * Data source of the user and the user's progress (activities, module states, attempts, practice
 * queue), implemented by UserRemoteDataSource and UserStub.
 */
public interface UserRepository2 {

    User getUser(String id);

    User updateUser(String id, User user);

    User createUser(User user);

    /**
     * Takes no ids; UserRemoteDataSource leaves it to the old API's client to identify the user.
     */
    OldUser getOldUser();

    boolean addActivity(String userId, String courseId, boolean isSynced, CourseActivity activity);

    List<CourseActivity> getActivityList(String userId, String courseId);

    /**
     * Module states are keyed by user, course and ModuleType; updateModuleState writes the entry
     * this method reads.
     */
    ModuleState getModuleState(String userId, String courseId, ModuleType moduleType);

    boolean updateModuleState(String userId, String courseId, ModuleType moduleType, ModuleState moduleState);

    boolean addQuestionAttempts(String userId, String courseId, List<QuestionAttempt> attempts);

    List<QuestionAttempt> getQuestionAttempts(String userId, String courseId);

    List<PracticeItem> getPracticeQueue(String userId, String courseId);

    /**
     * Sends the whole list in one call, the same shape getPracticeQueue returns, not single items.
     */
    boolean updatePracticeQueue(String userId, String courseId, List<PracticeItem> practiceQueue);

    String uploadProfilePicture(String userId, String path);

    GetUpdateEntity updateApp(int version);
}
