/*
 * Declares one read: the offers open to a user in a course for a given pair of languages.
 */
package app.data.source;

import com.talveren.app.domain.entities.offer.Offer;
import java.util.List;

/**
 * Source of the offers a user can be awarded, implemented by OffersDataSource.
 */
public interface AwardsDataSource {

    List<Offer> getAvailableOffers(String userId, String courseId, String sourceLanguage, String targetLanguage);
}
