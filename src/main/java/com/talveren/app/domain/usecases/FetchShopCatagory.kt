/*
 * Looks up the shop category for a session type within the current course.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.ShopRepository
import com.talveren.app.domain.entities.shop.SessionType
import com.talveren.app.domain.entities.shop.ShopCatagory
import javax.inject.Inject

class FetchShopCatagory @Inject constructor(private val shopRepository: ShopRepository,
                                            private val preferenceRepository: PreferenceRepository) :
        UseCase<SessionType, ShopCatagory?>() {

    override fun execute(parameters: SessionType): ShopCatagory? {
        // With no current course id the shop repository is never called and the result is null.
        return preferenceRepository.getCurrentCourseId()?.let { shopRepository.getShopCatagory(parameters, it) }
    }
}
