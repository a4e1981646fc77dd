/*
 * Declares the calls for shop items, shop categories and session bookings. Most methods return
 * their result directly, while two observe variants deliver the same kinds of result later through
 * LiveData.
 */
package app.data;

import androidx.lifecycle.LiveData;
import com.talveren.app.domain.entities.booking.BookingDomain;
import com.talveren.app.domain.entities.booking.BookingRequest;
import com.talveren.app.domain.entities.booking.CancelBookingEntitity;
import com.talveren.app.domain.entities.shop.SessionType;
import com.talveren.app.domain.entities.shop.Shop;
import com.talveren.app.domain.entities.shop.ShopCatagory;
import com.talveren.app.domain.entities.shop.ShopItem;
import com.talveren.app.domain.entities.shop.ShopItemType;
import java.util.List;

/**
 * Data source of the shop and the session bookings, implemented by ShopRemoteDataSource and its stub.
 */
public interface ShopDataSource {

    List<ShopItem> getShopItems(String courseId, ShopItemType shopType);

    ShopItem getShopDetails(String id);

    /**
     * Takes the same request as observeGetBookingData; this one returns the booking at once and
     * the other through LiveData.
     */
    BookingDomain getBookingData(BookingRequest bookingRequest);

    CancelBookingEntitity cancelBooking(String bookingId);

    BookingDomain getSessionDetails(String userId);

    LiveData<BookingDomain> observeGetBookingData(BookingRequest bookingRequest);

    /**
     * Matches getShopCatagory's parameters, with the category delivered through LiveData rather
     * than returned.
     */
    LiveData<ShopCatagory> observeAllShopCatagory(SessionType type, String courseId);

    ShopCatagory getShopCatagory(SessionType type, String courseId);

    /**
     * Takes a source and a target language along with the course id.
     */
    List<Shop> getShops(String courseId, String source, String target);
}
