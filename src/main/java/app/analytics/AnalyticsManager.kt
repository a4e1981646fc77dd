package app.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.analytics2.AnalyticsTracker
import app.analytics2.DeviceInfoProvider
import app.analytics2.ProfileHandler
import app.analytics2.ProfilePushTask
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.talveren.app.domain.PreferenceRepository
import com.uxcam.UXCam
import d.f.a.a.b0
import d.f.a.a.f
import d.f.a.a.g0
import d.f.a.a.h0
import d.f.a.a.j0
import d.f.a.a.q_2
import d.f.a.a.r0
import d.f.a.a.s0
import org.json.JSONObject
import timber.log.Timber as Logger

/**
 * Sends events and user properties to several analytics backends. The trackers live in the
 * companion, so all callers share them, and each method creates its tracker on first use if it is
 * still null.
 */
class AnalyticsManager private constructor(private val context: Context, private val preferenceRepository: PreferenceRepository) {

    companion object {
        var instance: AnalyticsManager? = null
        var cleverTapApi: f? = null
        var secondaryTracker: AnalyticsTracker? = null
        var firebaseAnalytics: FirebaseAnalytics? = null
        var facebookLogger : AppEventsLogger? = null

        /**
         * Only the first call builds the manager, using the application context. Later calls
         * return that same instance and ignore their arguments, including a different
         * preferenceRepository.
         */
        fun getInstance(context: Context, preferenceRepository: PreferenceRepository): AnalyticsManager {
            if (instance == null) {
                instance = AnalyticsManager(context.applicationContext, preferenceRepository)
                cleverTapApi = f.c(context)
                secondaryTracker = AnalyticsTracker.getInstance(context)
                facebookLogger = AppEventsLogger.newLogger(context)
            }
            return instance!!
        }
    }

    /**
     * Logs the Graph response of the Facebook user-property update.
     */
    object LogResponseCallback : GraphRequest.Callback {
        override fun onCompleted(response: GraphResponse?) {
            Logger.d(response.toString())
        }
    }

    /**
     * getInstance never sets firebaseAnalytics, so it has to be fetched here on first use.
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
     * Only the Facebook user ID is cleared. Firebase and UXCam keep theirs.
     */
    fun clearUserId() {
        AppEventsLogger.clearUserID()
    }

    fun setUserProperties(userProperties: Map<String, Any>) {
        // A copy, so the caller's map is never changed. The three entries added below replace any
        // caller values with the same keys.
        val finalProperties = userProperties.toMutableMap()
        // A Long is narrowed to Int by keeping its low 32 bits, so a value above Int.MAX_VALUE
        // would wrap. Small values pass unchanged, for example 2 stays 2.
        finalProperties["login_experiment_group"] = preferenceRepository.getRemoteConfigParamLong("login_variant").toInt()
        finalProperties["learning_experiment_group"] = preferenceRepository.getRemoteConfigParamLong("learning_methodology").toInt()
        finalProperties["app_variant"] = "premium"
        // Backends run in this order: cleverTapApi, Firebase, secondaryTracker, Facebook, UXCam.
        // An exception in one skips all later ones and is only logged.
        try {
            if (cleverTapApi == null) {
                cleverTapApi = f.c(context)
            }
            cleverTapApi?.let {
                val cleverTapAPI: h0? = it.c_3
                if (cleverTapAPI != null && finalProperties.isNotEmpty()) {
                    f.a(g0(cleverTapAPI, finalProperties))
                }
            }


            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            }
            if (finalProperties.isNotEmpty()) {
                for (key in finalProperties.keys) {
                    // Firebase user properties take strings, so every value is stringified, for
                    // example 2 becomes "2".
                    firebaseAnalytics?.setUserProperty(key, finalProperties[key].toString())
                }
            }

            if (secondaryTracker == null) {
                secondaryTracker = AnalyticsTracker.getInstance(context)
            }
            secondaryTracker?.let {
                val profileHandler: ProfileHandler? = it.profileHandler
                if (profileHandler != null) {
                    // The user ID is read at push time, not captured when the manager is created.
                    val userId = preferenceRepository.getCurrentUserId()
                    if (finalProperties.isNotEmpty()) {
                        AnalyticsTracker.post(
                            ProfilePushTask(
                                profileHandler,
                                finalProperties,
                                userId
                            ))
                    }
                }

            }
            updateFacebookUserProperties(finalProperties)

            if (finalProperties.isNotEmpty()) {
                for (key in finalProperties.keys) {
                    UXCam.setUserProperty(key, finalProperties[key].toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e("logEvent: AnalyticsError:%s", e.message)
        }
    }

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

    fun logSecondaryEvent(eventName: String, eventParamsUnedited: Map<String, Any>?) {
        if (secondaryTracker == null) {
            secondaryTracker = AnalyticsTracker.getInstance(context)
        }
        secondaryTracker?.let {
            val deviceInfoProvider: DeviceInfoProvider? = it.deviceInfoProvider
            if (deviceInfoProvider != null) {
                val getCurrentUserId =  preferenceRepository.getCurrentUserId()
                deviceInfoProvider.logEvent(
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
        firebaseAnalytics?.setCurrentScreen(activity, screenName, null)

        UXCam.tagScreenName(screenName)

     }

  fun logEvent(eventName: String, userParamsUnedited: Map<String, Any>? = null, logLevel: LogLevel = LogLevel.ALL) {
        // Copying leaves the caller's map untouched. The context fields are added only when a user
        // summary exists, and they replace caller keys of the same name.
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
            // CUSTOM skips cleverTapApi and sends to the other three backends in a different
            // order. In both branches, an exception stops the backends that have not run yet.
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
     * Nothing is sent when the name is null, empty, or when s0.c returns true for it. Any
     * Throwable while building the payload is swallowed without logging.
     */
    fun logCleverTapEvent(eventName: String?, eventProperties: Map<String, Any>?) {
        if (cleverTapApi == null) {
            cleverTapApi = f.c(context)
        }
        cleverTapApi?.let {
          val cleverTapLogger:   q_2? = it.a_4
            if (cleverTapLogger != null) {
                eventName?.let {
                    if (it != "" && !s0.c(it)) {
                        val eventPropertiesFinal: Map<String, Any> = eventProperties ?: HashMap<String, Any>()
                        val finalException = JSONObject()
                        try {
                            val eventNameValidationResult = s0.a(eventName)
                            if (eventNameValidationResult.a() != 0) {
                                // JSONObject.put replaces earlier values, so only the last
                                // validation error for the event survives under "wzrk_error".
                                finalException.put(
                                    "wzrk_error",
                                    cleverTapLogger.a(eventNameValidationResult)
                                )
                            }
                            val eventNameFinal = eventNameValidationResult.c().toString()
                            val eventData = JSONObject()
                            for (key in eventPropertiesFinal.keys) {
                                val value = eventPropertiesFinal[key]
                                val eventKeyValidationResult = s0.b(key)
                                val eventKeyFinal = eventKeyValidationResult.c().toString()
                                if (eventKeyValidationResult.a() != 0) finalException.put(
                                    "wzrk_error",
                                    cleverTapLogger.a(eventKeyValidationResult)
                                )

                                // A value that s0.a rejects with IllegalArgumentException gets its
                                // own r0 result with code 512. That property is skipped, and the
                                // remaining properties are still sent.
                                val eventValueValidationResult : r0 = try {
                                    s0.a(value, s0.a.Event)
                                } catch (ex: java.lang.IllegalArgumentException) {
                                    val cr = r0()
                                    cr.a(512)
                                    val errorMessage = "For event \"" + eventNameFinal + "\": Property value for property " + eventKeyFinal + " wasn't a primitive (" + value + ")"
                                    cr.a(errorMessage)
                                    b0.a(errorMessage)
                                    f.a(cr)
                                    continue
                                }

                                val eventValueFinal = eventValueValidationResult.c()
                                if (eventValueValidationResult.a() != 0) finalException.put(
                                    "wzrk_error", cleverTapLogger.a(
                                        eventValueValidationResult
                                    )
                                )
                                eventData.put(eventKeyFinal, eventValueFinal)
                            }
                            // Despite its name, finalException holds the whole payload: evtName,
                            // evtData and any wzrk_error.
                            finalException.put("evtName", eventNameFinal)
                            finalException.put("evtData", eventData)
                            j0.c(q_2.a_4, finalException, 4)
                        } catch (ex: Throwable) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Every value is stringified. An "Identity" entry also becomes the Facebook user ID.
     */
    private fun updateFacebookUserProperties(userPropertiesMap: Map<String, Any>) {
        val bundle = Bundle()

        if (userPropertiesMap.isNotEmpty()) {
            for (key in userPropertiesMap.keys) {
                bundle.putString(key, userPropertiesMap[key].toString())
            }
        }

        if (bundle.get("Identity") != null) {
            // This cast holds because every bundle entry was added with putString.
            AppEventsLogger.setUserID(bundle.get("Identity") as String)
        }

        AppEventsLogger.updateUserProperties(bundle, LogResponseCallback)
    }

    private fun logFacebookEvent(eventName: String, eventParamsUnedited: Map<String, Any>?){
        if(facebookLogger == null){
            facebookLogger = AppEventsLogger.newLogger(context)
        }
        // Facebook receives every parameter as a string.
        val bundle = Bundle()

        if (eventParamsUnedited != null && eventParamsUnedited.isNotEmpty()) {
            for (key in eventParamsUnedited.keys) {
                bundle.putString(key, eventParamsUnedited[key].toString())
            }
        }

        facebookLogger?.logEvent(eventName, bundle)
    }

    enum class LogLevel {
        ALL, CUSTOM
    }
}
