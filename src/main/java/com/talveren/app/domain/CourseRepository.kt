/*
 * Declares read access to languages, course catalogues and the modules, lessons and units inside
 * one course; lookups by id or module type may return null, and of the list queries only
 * getCourses may return null.
 */
package com.talveren.app.domain

import com.talveren.app.domain.entities.course.Course
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.Module
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity

interface CourseRepository {

    fun getLanguage(): List<LanguageItemEntity>
    fun getCourses(): List<Course>?
    fun getCoursesbyLangPair(sourceLanguage:String,targetLanguage:String,currency:String,userId:String): List<Course>
    fun getMyCourses(userId: String): List<Course>
    fun getCourse(id: String): Course?
    fun getModule(courseId: String, moduleType: ModuleType): Module?
    fun getLesson(courseId: String, lessonId: String): Lesson?
    fun getUnit(courseId: String, unitId: String): Unit?

}
