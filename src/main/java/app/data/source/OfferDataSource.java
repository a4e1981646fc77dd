/*
 * Declares one read: the list of banner entries for a user in a course.
 */
package app.data.source;

import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity;
import java.util.List;

/**
 * Data source of the banners, implemented by OfferRemoteDataSource and its stub.
 */
public interface OfferDataSource {

    List<GetBannerDetailsEntity> getBanners(String userId, String courseId);
}
