package com.talveren.app.domain

import com.talveren.app.domain.entities.AutoPlaySetting
import com.talveren.app.domain.entities.user.User
import com.talveren.app.domain.entities.user.UserSummary

/**
 * Contract for managing storage, local caching in shared preferences as well
 * as managing the preference hierarchy. In-app cached data would be managed by
 * a different class.
 */

interface PreferenceRepository {

    /** persist signed in user in preferences */
    fun saveCurrentUser(user: User)

    /** return id of currently signed in user or empty string*/
    fun getCurrentUserId(): String?

    /** return current user summary*/
    fun getUserSummary(): UserSummary?

    /**
     * clear all data regarding logged in user
     */
    fun clearAll()

    /** return true if this is the first time the app has been launched  */
    fun isFirstTimeLaunched(): Boolean

    fun saveLocaleLang(localeLang: String)

    /**
     * This is nullable, unlike getCurrentUserId, which returns an empty string when no user is
     * signed in.
     */
    fun getCurrentCourseId(): String?

    /**
     * Get user auth token
     */
    fun getUserAuthToken(): String?

    /**
     * Save user auth token
     */
    fun saveUserAuthToken(token: String)

    /**
     * Gets the number of pitch operations done by the app in this session.
     */
    fun getSessionCallPitchCounter(): Int

    /**
     * Sets the number of pitch operations done by the app in this session.
     */
    fun setSessionCallPitchCounter(counter: Int)

    /**
     * Get the auto-play setting
     */
    fun getAutoPlaySetting(): AutoPlaySetting

    /**
     * Set the auto play option
     */
    fun setAutoPlaySetting(setting: AutoPlaySetting)

    /*
    * fetch the auth token of the old user
     */
    fun getOldUserAuthToken(): String?

    fun getSessionType(): String?

    fun getAppVersionName(): String
    /**
     * The version name and version code are separate values, and the code is an Int.
     */
    fun getAppVersionCode(): Int

    /**
     * The Boolean and String lookups can return null, but the Long lookup is non-null, so it must
     * return some value even for an unknown key.
     */
    fun getRemoteConfigParamBoolean(key: String): Boolean?

    fun getRemoteConfigParamString(key: String): String?

    fun getRemoteConfigParamLong(key: String): Long
}
