package app.di;

import com.talveren.app.presentation.notification.NotificationActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Subcomponent for Notification Activity
 * */
@Subcomponent
public interface NotificationSubcomponent extends AndroidInjector<NotificationActivity> {
    /**
     * Factory Builder with declared types
     * */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NotificationActivity> {}
}
