/*
 * Reads device, OS, carrier, country and app version facts on every call, with nothing cached.
 * getFormattedDeviceInfo gathers them into one JsonObject by calling each getter. Carrier and
 * country go through telephony(), which may be null, so those values fall back instead of failing.
 */
package technographics

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.google.gson.JsonObject
import com.talveren.app.domain.TechnographicsRepository

/**
 * Device, carrier and app version facts, read from Build, the TelephonyManager and the app's own
 * package info. The formatted form is what feedback carries under "technographics".
 */
class TechnographicsRepositoryImpl(private val context: Context) : TechnographicsRepository {

    override fun getDeviceManufacturer(): String = Build.MANUFACTURER

    override fun getOsVersion(): String = Build.VERSION.RELEASE

    override fun getDeviceModel(): String = Build.MODEL

    /**
     * A package without a version name gives "".
     */
    override fun getVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * versionCode is deprecated in favour of longVersionCode, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun getVersionNumber(): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    override fun getCarrier(): String = telephony()?.networkOperatorName ?: ""

    // The SIM's country, else the network's, else the locale's.
    override fun getCountryCode(): String {
        val telephony = telephony()
        // takeUnless treats "" like null, so an empty SIM country falls through: SIM "" and
        // network "us" give "us", and then "US".
        val code = telephony?.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: telephony?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: context.resources.configuration.locale.country
        return code.uppercase()
    }

    override fun getFormattedDeviceInfo(): JsonObject = JsonObject().apply {
        addProperty("manufacturer", getDeviceManufacturer())
        addProperty("model", getDeviceModel())
        addProperty("os_version", getOsVersion())
        addProperty("version_name", getVersionName())
        addProperty("version_code", getVersionNumber())
        addProperty("carrier", getCarrier())
        addProperty("country_code", getCountryCode())
    }

    /**
     * Null when the system offers no telephony service.
     */
    private fun telephony(): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
}
