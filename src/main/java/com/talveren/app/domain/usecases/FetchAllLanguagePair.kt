/*
 * Returns the language items from the course repository unchanged, so a null from the repository
 * reaches the caller as null.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.CourseRepository
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity

import javax.inject.Inject

class FetchAllLanguagePair @Inject constructor(private val courseRepository: CourseRepository) :
    UseCase<Unit, List<LanguageItemEntity>?>() {

    override fun execute(parameters: Unit): List<LanguageItemEntity>? {
        return courseRepository.getLanguage()
    }

}
