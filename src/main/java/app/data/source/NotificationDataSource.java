/*
 * Reads one page of a category's notifications for a user's course, and posts a list of
 * NotificationUser back, answering with a primitive boolean.
 */
package app.data.source;

import com.talveren.app.domain.entities.notifications.NotificationItemEntity;
import com.talveren.app.domain.entities.notifications.NotificationUser;
import java.util.List;

/**
 * Data source of the notifications inbox, implemented by NotificationRemoteDataSource and its stub.
 */
public interface NotificationDataSource {

    NotificationItemEntity getNotifications(String userId, String courseId, String catagory, int pageNumber);

    boolean postNotificationData(List<NotificationUser> notificationItem);
}
