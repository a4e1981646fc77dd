/*
 * Stores the signed-in user's summary, auth tokens, autoplay choice and a call-pitch counter in
 * SharedPreferences, and passes Remote Config lookups straight through. All writes go to
 * sharedPreferences. oldSharedPreferences is only read for the "token" key, and saveCurrentUser
 * clears that key, so after a user is saved getOldUserAuthToken returns null. getUserSummary
 * returns null until saveCurrentUser has stored a user id. Every write uses apply(), which writes
 * to disk in the background but is seen at once by later reads on the same instance.
 */
package app.data.repository2

import android.content.SharedPreferences
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.domain.entities.user.CourseState
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class PreferenceRepositoryImpl(private val remoteConfig: FirebaseRemoteConfig, private val sharedPreferences: SharedPreferences, private val oldSharedPreferences: SharedPreferences) : PreferenceRepository {

    // Active config value is checked first, then the default one; an unparseable value is reported
    // (Remote Config's own getBoolean reads the active value, then the default, else false)
    override fun getRemoteConfigParamBoolean(key: String): Boolean? {
        return remoteConfig.getBoolean(key)
    }

    // Active config value is checked first, then the default one; falls back to 0
    override fun getRemoteConfigParamLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    override fun getRemoteConfigParamString(key: String): String? {
        return remoteConfig.getString(key)
    }

    /**
     * The summary is built only when user_id is present. Every other field falls back to null or
     * false, so a saved user with no email or phone gets null for those. The language codes are
     * the ones saveCurrentUser found for the current course.
     */
    override fun getUserSummary(): UserSummary? {
        val uid = sharedPreferences.getString("user_id", null)
        if (uid != null) {
            val name = sharedPreferences.getString("user_name", null)
            val currentCourse = sharedPreferences.getString("user_course_id", null)
            val targetLangCode = sharedPreferences.getString("target_language", null)
            val sourceLangCode = sharedPreferences.getString("source_language", null)
            val isAdFree = sharedPreferences.getBoolean("is_ad_free", false)
            val isFirstTimeUser = sharedPreferences.getBoolean("is_first_time_user", false)
            val hasRated = sharedPreferences.getBoolean("has_rated", false)
            val email = sharedPreferences.getString("user_email", null)
            val mobile = sharedPreferences.getString("user_mobile", null)
            return UserSummary(uid, name, mobile, email, currentCourse, sourceLangCode, targetLangCode, isAdFree, isFirstTimeUser, hasRated)
        }
        return null
    }

    override fun getCurrentUserId(): String? {
        return sharedPreferences.getString("user_id", null)
    }

    override fun getCurrentCourseId(): String? {
        return sharedPreferences.getString("user_course_id", null)
    }

    override fun getSessionType(): String? {
        return sharedPreferences.getString("session_type", null)
    }

    override fun isFirstTimeLaunched(): Boolean {
        // The default is true only when no user id is stored, so an install that has a saved user
        // but no flag counts as not a first launch. A true result clears the flag, so only the
        // first such call returns true and later calls return false.
        val isFirstTime = sharedPreferences.getBoolean("first_time_launch", getCurrentUserId() == null)
        if (isFirstTime)
            sharedPreferences.edit().putBoolean("first_time_launch", false).apply()
        return isFirstTime
    }

    override fun clearAll() {
        // Only the new store is cleared; the token in oldSharedPreferences is left untouched.
        sharedPreferences.edit().clear().apply()
    }

    override fun saveCurrentUser(user: User) {
        // If user is stored in new pref, then old pref will not have token
        oldSharedPreferences.edit().putString("token", null).apply()

        sharedPreferences.edit().apply {
            putString("user_id", user.id)
            putString("user_name", user.name)
            putString("user_course_id", user.currentCourseId)
            putBoolean("is_ad_free", user.isAdFree)
            putBoolean("is_first_time_user", user.isFirstTimeUser)
            putBoolean("has_rated", user.hasRated)
            // Phone and email are written only when non-null, so a value saved earlier is kept
            // when the new user lacks one.
            if (user.phone != null)
                putString("user_mobile", user.phone)
            if (user.email != null)
                putString("user_email", user.email)

            val currentCourseId = user.currentCourseId
            val courseStates = user.courseStates
            // The language codes are updated only when courseStates has an entry for the current
            // course id. Otherwise the earlier target_language and source_language stay in place.
            if (currentCourseId != null && courseStates != null) {
                val currentCourseState: CourseState? = courseStates.find { it.courseId == currentCourseId }
                if (currentCourseState != null) {
                    putString("target_language", currentCourseState.targetLanguage)
                    putString("source_language", currentCourseState.sourceLanguage)
                }
            }
        }.apply()
    }

    override fun saveLocaleLang(localeLang: String) {
        sharedPreferences.edit().putString("locale_lang", localeLang).apply()
        // A second, separate edit removes the temporary locale key after the chosen locale is
        // stored.
        sharedPreferences.edit().remove("locale_lang_temp").apply()
    }

    override fun getUserAuthToken(): String? {
        // With no saved token, the fixed default string is returned, so a missing token does not
        // show up as null.
        val token = sharedPreferences.getString("saved_auth_token",
                "YOUR_DEFAULT_AUTH_TOKEN")
        timber.log.Timber.d("Getting Token")
        return token
    }

    override fun getOldUserAuthToken(): String? {
        return oldSharedPreferences.getString("token", null)
    }

    override fun saveUserAuthToken(token: String) {
        sharedPreferences.edit().putString("saved_auth_token", token).apply()
    }

    /**
     * The version name and code are literals, not read from the package, so they change only when
     * edited here.
     */
    override fun getAppVersionName(): String {
        return "1.0.2"
    }

    override fun getAppVersionCode(): Int {
        return 8039
    }

    override fun getSessionCallPitchCounter(): Int {
        return sharedPreferences.getInt("in_call_session_pitch_counter", 0)
    }

    override fun setSessionCallPitchCounter(count: Int) {
        sharedPreferences.edit().putInt("in_call_session_pitch_counter", count).apply()
    }

    /**
     * An unset key yields ONLY_ON_WIFI. A stored string that matches no AutoPlaySetting constant
     * makes valueOf throw IllegalArgumentException.
     */
    override fun getAutoPlaySetting() = AutoPlaySetting.valueOf(sharedPreferences.getString("autoplay_setting", AutoPlaySetting.ONLY_ON_WIFI.name) ?: AutoPlaySetting.ONLY_ON_WIFI.name)

    override fun setAutoPlaySetting(setting: AutoPlaySetting) {
        sharedPreferences.edit().putString("autoplay_setting", setting.name).apply()
    }
}
