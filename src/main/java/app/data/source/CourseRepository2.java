/*
 * Declares the course reads: lists by language pair, by user or of all courses, a single course by
 * id, and the list of languages. Every course read takes the same int page, while getLanguage
 * takes none.
 */
package app.data.source;

import com.talveren.app.domain.entities.course.Course;
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity;
import java.util.List;

/**
 * Data source of courses and language pairs, implemented by CourseDataSource and its stub.
 * page is the lesson variant the backend is asked for.
 */
public interface CourseRepository2 {

    List<Course> getCoursesByLanguagePair(String sourceLanguage, String targetLanguage, String currency, String userId, int page);

    Course getCourse(String courseId, int page);

    List<LanguageItemEntity> getLanguage();

    List<Course> getMyCourses(String userId, int page);

    List<Course> getAllCourses(int page);
}
