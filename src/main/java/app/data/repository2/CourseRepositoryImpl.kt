/*
 * Serves courses and the modules, units and lessons inside them, fetching from the remote source
 * with a "lesson_variant" remote-config value and keeping course lists in a single timestamped
 * in-memory entry. getCourse and getCourses both read and replace coursesCache. The lesson, module
 * and unit lookups go through getCourse, so they share its cache and its remote fallback.
 */
package app.data.repository2

import app.data.CacheEntry
import app.data.source.CourseRepository2
import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity
import timber.log.Timber

class CourseRepositoryImpl(
    private val localDataSource: CourseRepository2,
    private val remoteDataSource: CourseRepository2,
    private val preferencesRepository: PreferenceRepository
) :
    CourseRepository {

    /**
     * Null until the first successful fetch, and always replaced with a new entry, never edited in
     * place.
     */
    private var coursesCache: CacheEntry<List<Course>>? = null

    override fun getCourse(id: String): Course? {

        // Null when there is no entry or it is no longer fresh, which sends the lookup to the
        // remote source.
        val cachedCourses = coursesCache?.getIfFresh(System.currentTimeMillis())

        // 1. Check in local cache (full list)
        cachedCourses?.firstOrNull { it.id == id }?.let {
            return it
        }

        // 2. Fetch from remote
        val variant = preferencesRepository.getRemoteConfigParamLong("lesson_variant").toInt()
        val course = remoteDataSource.getCourse(id, variant) ?: run {
            Timber.d("course ==null, id = $id")
            return null
        }

        // 3. Update in-memory cache
        val updatedList = cachedCourses?.toMutableList() ?: mutableListOf()
        val index = updatedList.indexOfFirst { it.id == course.id }

        if (index != -1) {
            updatedList.add(index, course)
        } else {
            updatedList.add(course)
        }

        coursesCache = CacheEntry(updatedList, System.currentTimeMillis())

        return course
    }

    override fun getCourses(): List<Course>? {

        // 1. Check in-memory cache (fast path)
        coursesCache?.getIfFresh(System.currentTimeMillis())?.let {
            // Only a fresh list of more than 10 courses is served. A smaller one, such as a list
            // built by single getCourse calls, falls through to a full remote fetch.
            if (it.size > 10) return it
        }

        // 2. Fetch from remote
        val variant = preferencesRepository.getRemoteConfigParamLong("lesson_variant").toInt()
        val courses = remoteDataSource.getAllCourses(variant)

        // A null remote result leaves the cache as it was and returns null.
        courses?.let {
            // Save to in-memory cache with timestamp
            coursesCache = CacheEntry(it, System.currentTimeMillis())
            return it
        }

        return null
    }


    override fun getCoursesbyLangPair(
        sourceLanguage: String,
        targetLanguage: String,
        currency: String,
        userId: String
    ): List<Course> = remoteDataSource.getCoursesByLanguagePair(
        sourceLanguage,
        targetLanguage, currency, userId, preferencesRepository.getRemoteConfigParamLong("lesson_variant").toInt()
    )

    override fun getLanguage(): List<LanguageItemEntity> =
        remoteDataSource.getLanguage()

    /**
     * Searches modules, levels, units and lessons in order for the first matching lesson id,
     * giving null if the course or the lesson is missing.
     */
    override fun getLesson(courseId: String, lessonId: String): Lesson? {
        return getCourse(courseId)
            ?.modules
            ?.flatMap { it.levels }
            ?.flatMap { it.units }
            ?.flatMap { it.lessons }
            ?.find { it.id == lessonId }
    }

    override fun getModule(courseId: String, moduleType: ModuleType): Module? {
        return getCourse(courseId)?.modules?.find { it.type == moduleType }
    }

    override fun getMyCourses(userId: String): List<Course> =
        remoteDataSource.getMyCourses(
            userId,
            preferencesRepository.getRemoteConfigParamLong("lesson_variant").toInt()
        )

    override fun getUnit(courseId: String, unitId: String): Unit? {
        return getCourse(courseId)
            ?.modules
            ?.flatMap { it.levels }
            ?.flatMap { it.units }
            ?.find { it.id == unitId }
    }

}
