package app.data.stub

import app.data.source.OfferDataSource
import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity

/**
 * getBanners throws NotImplementedError and never returns a list.
 */
class StubBannerRepository : OfferDataSource {

    override fun getBanners(userId: String, courseId: String): List<GetBannerDetailsEntity> {
        TODO("not implemented")
    }
}
