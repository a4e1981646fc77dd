/*
 * Declares an injector for MyFirebaseMessagingService with no extra modules; its Builder takes the
 * service instance and then builds the injector.
 */
package app.di;

import com.talveren.app.presentation.services.MyFirebaseMessagingService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MessagingSubcomponent extends AndroidInjector<MyFirebaseMessagingService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyFirebaseMessagingService> {

    }
}
