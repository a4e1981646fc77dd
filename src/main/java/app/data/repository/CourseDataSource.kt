/*
 * Loads course lists, a single course and the language list from the injected Api with blocking
 * Retrofit calls, each wrapped in the same bounded retry on 500..504. Course responses pass
 * through filterActiveCourses or filterActiveCourse before EntityMapper turns them into domain
 * Course objects, so inactive modules, levels, units and lessons never reach the domain layer.
 * Each public method reads only the final response and returns null when it is unsuccessful or
 * carries no data. All calls block, so they belong off the main thread.
 */
package app.data.repository

import app.data.source.CourseRepository2
import app.data.mapper.EntityMapper
import kotlin.random.Random
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.LanguageItemResponse
import com.talveren.app.data.remote.responses.Lesson
import com.talveren.app.data.remote.responses.Level
import com.talveren.app.data.remote.responses.Module
import com.talveren.app.data.remote.responses.ModuleUnit
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class CourseDataSource @Inject constructor(val api: Api, val mapper: EntityMapper): CourseRepository2
{
    override fun getCoursesByLanguagePair(
        sourceLanguage: String,
        targetLanguage: String,
        currency: String,
        userId: String,
        page: Int
    ): List<Course>? {
        val apiCall = api.getCoursebylangPair(sourceLanguage,targetLanguage,currency,userId,page)

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<List<com.talveren.app.data.remote.responses.Course>>>
        var flag: Boolean
        do {
            val attempt = counter.incrementAndGet()
            // As in every loop here, each attempt runs a cloned call because a Retrofit Call
            // executes only once, and an IOException from execute() propagates to the caller.
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            flag = if (returnCode in 500..504) {
                try {
                    // Waits ((attempt xor 2) + 0..99) * 100 ms, which for the first attempt is 300
                    // to 10200 ms.
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else false
        } while (flag && attempt < 3)

        try {
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    // Filtering runs on the response models before mapping, so the mapper only
                    // ever sees active content.
                    return mapper.toDomainCourses(filterActiveCourses(data))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun getCourse(courseId: String,page: Int): Course? {
        val apiCall = api.getCourse(courseId,page)

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<com.talveren.app.data.remote.responses.Course>>
        var flag: Boolean
        do {
            val attempt = counter.incrementAndGet()
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            flag = if (returnCode in 500..504) {
                try {
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else false
        } while (flag && attempt < 3)

        // Unlike the other methods in this class, there is no try/catch here, so an exception from
        // filtering or mapping reaches the caller.
        if (response.isSuccessful) {
            val data = response.body()?.data
            if (data != null) {
                // filterActiveCourse yields null for a course marked inactive, and let then skips
                // mapping, so such a course comes back as null.
                return filterActiveCourse(data)?.let { mapper.toDomainCourse(it) }
            }
        }
        return null
    }

    override fun getLanguage(): List<LanguageItemEntity>? {
        Timber.d("getCourse start")
        val apiCall = api.getLanguage()

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<List<LanguageItemResponse>>>
        var flag: Boolean
        do {
            val attempt = counter.incrementAndGet()
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            flag = if (returnCode in 500..504) {
                try {
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else false
        } while (flag && attempt < 3)

        // temp is assigned and returned in the same branch, so the final return only runs with
        // temp still null, after a failed response, missing data or a mapping exception.
        var temp: List<LanguageItemEntity>? = null
        try {
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    Timber.d("response data !=null")
                    temp =
                        mapper.toLanguageItemEntities(data)
                    Timber.d("Response Converted")
                    return temp
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return temp
    }


    // Keeps the input order and drops a course only when filterActiveCourse returns null for it;
    // an empty input gives an empty list.
    fun filterActiveCourses(courses: List<com.talveren.app.data.remote.responses.Course>): List<com.talveren.app.data.remote.responses.Course> {
        val newCourses: MutableList<com.talveren.app.data.remote.responses.Course> = mutableListOf()
        for (course: com.talveren.app.data.remote.responses.Course in courses) {
            filterActiveCourse(course)?.let { newCourses.add(it) }
        }
        return newCourses
    }

    // Rebuilds the course tree with data class copies, keeping only nodes whose isActive is not
    // false at each of five depths: course, module, level, unit and lesson. The input objects are
    // left unchanged. A parent stays even when all its children were removed, so a level whose
    // units are all inactive comes back with an empty units list. For example, a module with
    // levels L1 (active) and L2 (inactive), where L1 has one unit with lessons a (active) and b
    // (inactive), comes back holding only L1, whose unit keeps only lesson a.
    fun filterActiveCourse(course: com.talveren.app.data.remote.responses.Course): com.talveren.app.data.remote.responses.Course? {
        // Comparing with == false means a null flag, where the field allows one, counts as active.
        if (course.isActive == false) return null
        val newModules: MutableList<Module> = mutableListOf()
        // A null modules or units list becomes an empty list in the copy, while levels and lessons
        // are iterated directly.
        course.modules?.let {
            for (module: Module in it) {
                if (module.isActive == false) continue
                val newLevels: MutableList<Level> = mutableListOf()
                for (level: Level in module.levels) {
                    if (level.isActive == false) continue
                    val newUnits: MutableList<ModuleUnit> = mutableListOf()
                    level.units?.let {
                        for (unit: ModuleUnit in
                        it) {
                            if (unit.isActive == false) continue
                            val newLessons: MutableList<Lesson> = mutableListOf()
                            for (lesson: Lesson in unit.lessons) {
                                if (lesson.isActive == false) continue
                                newLessons.add(lesson)
                            }
                            newUnits.add(unit.copy(lessons = newLessons))
                        }
                    }
                    newLevels.add(level.copy(units = newUnits))
                }
                newModules.add(module.copy(levels = newLevels))
            }
        }
        return course.copy(modules = newModules)
    }

    override fun getMyCourses(userId: String, page: Int): List<Course>? {
        val apiCall = api.getMyCourses(userId,page)

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<List<com.talveren.app.data.remote.responses.Course>>>
        var flag: Boolean
        do {
            val attempt = counter.incrementAndGet()
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            flag = if (returnCode in 500..504) {
                try {
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else false
        } while (flag && attempt < 3)

        var temp: List<Course>? = null
        try {
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    Timber.d("response data !=null")
                    // Owned courses get the same active filtering as the catalogue lists before
                    // mapping.
                    temp =
                        mapper.toDomainCourses(filterActiveCourses(data))
                    Timber.d("Response Converted")
                    return temp
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return temp
    }

    override fun getAllCourses(page: Int): List<Course>? {
        Timber.d("getCourse start")
        // The first argument is always the constant false, so callers cannot change that option.
        val apiCall = api.getAllCourse(false, page)

        // Server errors (500..504) are retried after a randomised delay, at most three attempts
        val counter = AtomicInteger()
        var response: Response<NetworkResponse<List<com.talveren.app.data.remote.responses.Course>>>
        var flag: Boolean
        do {
            val attempt = counter.incrementAndGet()
            response = apiCall.clone().execute()!!
            val returnCode = response.code()
            flag = if (returnCode in 500..504) {
                try {
                    Thread.sleep((((attempt xor 2) + Random.nextInt(100)) * 100).toLong())
                    true
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else false
        } while (flag && attempt < 3)

        var temp: List<Course>? = null
        try {
            if (response.isSuccessful) {
                val data = response.body()?.data
                if (data != null) {
                    Timber.d("response data !=null")
                    temp =
                        mapper.toDomainCourses(filterActiveCourses(data))
                    Timber.d("Response Converted")
                    return temp
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only with temp still null, as in getLanguage.
        return temp
    }


}
