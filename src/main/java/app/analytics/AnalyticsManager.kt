/*
 * Sends user identity, user properties, screen names and events to several analytics SDKs:
 * Firebase, the Facebook app-events logger, CleverTap, UXCam and the secondary AnalyticsTracker.
 * The SDK handles live in companion fields shared by the single instance. getInstance fills all of
 * them except Firebase, and every method that uses a handle first creates it if it is still null.
 * logEvent and setUserProperties add shared fields to a copy of the caller's map and pass it to
 * each SDK in turn, catching and logging any exception. Firebase, Facebook and UXCam receive each
 * value as its toString() form, while CleverTap and the secondary tracker receive the map itself.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsTracker
import app.analytics2.EventPusher
import app.analytics2.ProfileHandler
import app.analytics2.ProfilePushTask
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.AppEventsLogger
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.talveren.app.domain.PreferenceRepository
import com.uxcam.UXCam
import org.json.JSONObject
import timber.log.Timber as Logger

class AnalyticsManager private constructor(private val context: Context, private val preferenceRepository: PreferenceRepository) {

    companion object {
        /**
         * These fields are public and mutable, so any code can read or replace a handle that every
         * call then uses.
         */
        var instance: AnalyticsManager? = null
        var cleverTapApi: CleverTapAPI? = null
        var secondaryTracker: AnalyticsTracker? = null
        var firebaseAnalytics: FirebaseAnalytics? = null
        var facebookLogger : AppEventsLogger? = null

        /**
         * Only the first call builds the instance, and later calls return it and ignore their
         * arguments. The instance keeps the application context, but the SDK handles are created
         * from the context that was passed in.
         */
        fun getInstance(context: Context, preferenceRepository: PreferenceRepository): AnalyticsManager {
            if (instance == null) {
                instance = AnalyticsManager(context.applicationContext, preferenceRepository)
                cleverTapApi = CleverTapAPI.getDefaultInstance(context)
                secondaryTracker = AnalyticsTracker.getInstance(context)
                facebookLogger = AppEventsLogger.newLogger(context)
            }
            return instance!!
        }
    }

    /**
     * Receives the result of updateFacebookUserProperties and only writes the response to the
     * debug log.
     */
    object LogResponseCallback : GraphRequest.Callback {
        override fun onCompleted(response: GraphResponse?) {
            Logger.d(response.toString())
        }
    }

    /**
     * Sets the same id in Firebase, the static Facebook logger and UXCam. CleverTap and the
     * secondary tracker are not updated here.
     */
    fun setUserId(userId: String) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
        firebaseAnalytics?.setUserId(userId)

        AppEventsLogger.setUserID(userId)

        UXCam.setUserIdentity(userId)
    }

    /**
     * Only the Facebook user id is cleared; Firebase and UXCam keep theirs.
     */
    fun clearUserId() {
        AppEventsLogger.clearUserID()
    }

    /**
     * Works on a copy, so the caller's map is not changed. The three added keys replace any caller
     * value with the same name, so for {"app_variant": "x", "plan": "gold"} CleverTap receives
     * "plan": "gold", "app_variant": "premium" and the two experiment groups.
     */
    fun setUserProperties(userProperties: Map<String, Any>) {
        val finalProperties = userProperties.toMutableMap()
        finalProperties["login_experiment_group"] = preferenceRepository.getRemoteConfigParamLong("login_variant").toInt()
        finalProperties["learning_experiment_group"] = preferenceRepository.getRemoteConfigParamLong("learning_methodology").toInt()
        finalProperties["app_variant"] = "premium"
        try {
            if (cleverTapApi == null) {
                cleverTapApi = CleverTapAPI.getDefaultInstance(context)
            }
            cleverTapApi?.let {
                if (finalProperties.isNotEmpty()) {
                    // CleverTap gets the values with their original types, not as strings.
                    it.pushProfile(finalProperties)
                }
            }


            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            }
            if (finalProperties.isNotEmpty()) {
                for (key in finalProperties.keys) {
                    firebaseAnalytics?.setUserProperty(key, finalProperties[key].toString())
                }
            }

            if (secondaryTracker == null) {
                secondaryTracker = AnalyticsTracker.getInstance(context)
            }
            secondaryTracker?.let {
                // The profile push runs as a ProfilePushTask on the tracker's executor with the
                // current user id, and only when the tracker exposes a profile handler.
                val profileHandler: ProfileHandler? = it.profileHandler
                if (profileHandler != null) {
                    val userId = preferenceRepository.getCurrentUserId()
                    if (finalProperties.isNotEmpty()) {
                        AnalyticsTracker.runOnExecutor(
                            ProfilePushTask(
                                profileHandler,
                                finalProperties,
                                userId
                            ))
                    }
                }

            }
            // The SDKs are called in a fixed order inside one try block. If Firebase throws, the
            // secondary tracker, Facebook and UXCam receive nothing.
            updateFacebookUserProperties(finalProperties)

            if (finalProperties.isNotEmpty()) {
                for (key in finalProperties.keys) {
                    UXCam.setUserProperty(key, finalProperties[key].toString())
                }
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so callers never see an analytics failure.
            e.printStackTrace()
            Logger.e("logEvent: AnalyticsError:%s", e.message)
        }
    }

    /**
     * Every value is stored as a string. A null or empty map still logs the event, with an empty
     * bundle.
     */
    fun logFirebaseEvent(eventName: String, eventParamsUnedited: Map<String, Any>?) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
        val bundle = Bundle()

        if (eventParamsUnedited != null && eventParamsUnedited.isNotEmpty()) {
            for (key in eventParamsUnedited.keys) {
                bundle.putString(key, eventParamsUnedited[key].toString())
            }
        }
        firebaseAnalytics?.logEvent(eventName, bundle)
    }

    /**
     * The map is passed on unchanged along with the current user id. When the tracker has no
     * eventPusher, the event is silently dropped.
     */
    fun logSecondaryEvent(eventName: String, eventParamsUnedited: Map<String, Any>?) {
        if (secondaryTracker == null) {
            secondaryTracker = AnalyticsTracker.getInstance(context)
        }
        secondaryTracker?.let {
            val deviceInfoProvider: EventPusher? = it.eventPusher
            if (deviceInfoProvider != null) {
                val getCurrentUserId =  preferenceRepository.getCurrentUserId()
                deviceInfoProvider.pushEvent(
                    eventName,
                    eventParamsUnedited,
                    getCurrentUserId
                )
            }
        }
    }

    fun setCurrentScreen(activity: Activity, screenName: String) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
        // The null argument means no screen class is given.
        firebaseAnalytics?.setCurrentScreen(activity, screenName, null)

        UXCam.tagScreenName(screenName)

     }

  /**
   * Copies the caller's map into a new HashMap, so the added fields never reach the caller. The
   * fields are added only when a user summary exists, and they replace caller values with the same
   * keys.
   */
  fun logEvent(eventName: String, userParamsUnedited: Map<String, Any>? = null, logLevel: LogLevel = LogLevel.ALL) {
        val eventParamsUnedited: HashMap<String, Any> =  HashMap(userParamsUnedited ?: emptyMap<String, Any>())
        val userSummary = preferenceRepository.getUserSummary()
        if (userSummary != null) {
            val currentCourseId = userSummary.currentCourseId
            if (currentCourseId != null) {
                eventParamsUnedited["current_course_id"] = currentCourseId
            }
            val currentLanguagePair =
                if (userSummary.sourceLanguage != null && userSummary.targetLanguage != null) userSummary.sourceLanguage + "2" + userSummary.targetLanguage else null
            if (currentLanguagePair != null) {
                eventParamsUnedited["lang_pair"] = currentLanguagePair
            }
            eventParamsUnedited["app_variant"] = "premium"
        }
        try {
            // ALL sends to CleverTap, the secondary tracker, Firebase and Facebook, in that order.
            // Any other level skips CleverTap and sends to the secondary tracker last. An
            // exception from one SDK stops the SDKs after it.
            if (logLevel == LogLevel.ALL) {
                logCleverTapEvent(eventName, eventParamsUnedited)
                logSecondaryEvent(eventName, eventParamsUnedited)
                logFirebaseEvent(eventName, eventParamsUnedited)
                logFacebookEvent(eventName, eventParamsUnedited)
            } else {
                logFirebaseEvent(eventName, eventParamsUnedited)
                logFacebookEvent(eventName, eventParamsUnedited)
                logSecondaryEvent(eventName, eventParamsUnedited)
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            Logger.e("logEvent: AnalyticsError:%s", e.message)
        }
    }

    /**
     * Nothing is sent when the name is null or empty; CleverTap validates the name and the
     * properties itself.
     */
    fun logCleverTapEvent(eventName: String?, eventProperties: Map<String, Any>?) {
        if (cleverTapApi == null) {
            cleverTapApi = CleverTapAPI.getDefaultInstance(context)
        }
        cleverTapApi?.let { api ->
            eventName?.let {
                if (it != "") {
                    api.pushEvent(it, eventProperties ?: HashMap<String, Any>())
                }
            }
        }
    }

    /**
     * Turns the properties into a string bundle for Facebook's user-property update.
     */
    private fun updateFacebookUserProperties(userPropertiesMap: Map<String, Any>) {
        val bundle = Bundle()

        if (userPropertiesMap.isNotEmpty()) {
            for (key in userPropertiesMap.keys) {
                bundle.putString(key, userPropertiesMap[key].toString())
            }
        }

        // When an "Identity" key is present, it also becomes the Facebook user id. The cast to
        // String holds because the loop above stored every value with putString.
        if (bundle.get("Identity") != null) {
            AppEventsLogger.setUserID(bundle.get("Identity") as String)
        }

        AppEventsLogger.updateUserProperties(bundle, LogResponseCallback)
    }

    /**
     * Creates the logger if it is still null and stringifies the parameters the same way as
     * logFirebaseEvent.
     */
    private fun logFacebookEvent(eventName: String, eventParamsUnedited: Map<String, Any>?){
        if(facebookLogger == null){
            facebookLogger = AppEventsLogger.newLogger(context)
        }
        val bundle = Bundle()

        if (eventParamsUnedited != null && eventParamsUnedited.isNotEmpty()) {
            for (key in eventParamsUnedited.keys) {
                bundle.putString(key, eventParamsUnedited[key].toString())
            }
        }

        facebookLogger?.logEvent(eventName, bundle)
    }

    /**
     * Chooses which SDKs logEvent sends to, and in what order.
     */
    enum class LogLevel {
        ALL, CUSTOM
    }
}
