package app.data.stub

import app.data.source.CourseRepository2
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity

class StubCourseRepository : CourseRepository2 {

    /**
     * None of the paging skip, currency or user arguments is read; the exception is thrown on
     * entry.
     */
    override fun getCoursesByLanguagePair(
        sourceLanguage: String,
        targetLanguage: String,
        currency: String,
        userId: String,
        skip: Int
    ): List<Course> {
        TODO("not implemented")
    }

    override fun getCourse(courseId: String, skip: Int): Course {
        TODO("not implemented")
    }

    override fun getAllCourses(skip: Int): List<Course> {
        TODO("not implemented")
    }

    override fun getLanguage(): List<LanguageItemEntity> {
        TODO("not implemented")
    }

    override fun getMyCourses(userId: String, skip: Int): List<Course> {
        TODO("not implemented")
    }
}
