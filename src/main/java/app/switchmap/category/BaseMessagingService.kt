package app.switchmap.category

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.android.AndroidInjection

/**
 * Base of the app's push service: the Firebase messaging service whose @Inject fields are filled
 * by the app's injector when the service is created, before any message or token reaches it.
 */
abstract class BaseMessagingService : FirebaseMessagingService() {

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
