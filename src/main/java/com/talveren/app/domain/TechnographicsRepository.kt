package com.talveren.app.domain

import com.google.gson.JsonObject

/**
 * Provides information about the device, the carrier and the app version.
 */
interface TechnographicsRepository {

    fun getDeviceManufacturer(): String

    fun getOsVersion(): String

    /**
     * This returns an EmptyResponse rather than a String, unlike the other getters here.
     */
    fun getFormattedDeviceInfo(): JsonObject

    fun getDeviceModel(): String

    fun getVersionName(): String

    fun getVersionNumber(): Int

    fun getCarrier(): String

    fun getCountryCode(): String
}
