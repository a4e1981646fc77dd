/*
 * Returns the banner list for a user and course by passing both ids straight to the remote data
 * source.
 */
package app.data.repository2

import app.data.source.OfferDataSource
import com.talveren.app.domain.OfferRepository
import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity

class OfferRepositoryImpl(
    private val localDataSource: OfferDataSource,
    private val remoteDataSource: OfferDataSource,
) :

    OfferRepository {
    override fun getBanners(userId: String, courseId: String): List<GetBannerDetailsEntity> =
        remoteDataSource.getBanners(userId, courseId)
}
