package app.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.app.NotificationCompat

/** Inflates the layout with this view group as its parent. */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToParent: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToParent)

fun ViewGroup.inflateView(@LayoutRes layoutRes: Int, attachToParent: Boolean = false): View =
    inflate(layoutRes, attachToParent)

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** A mobile number: ten digits, after an optional "+" and country code (as a phone sign-in keeps it). */
fun String.isValidPhone(): Boolean = matches(Regex("""(\+?\d{1,3})?\d{10}"""))

@JvmName("isValidPhoneNumber")
fun isValidPhone(phone: String): Boolean = phone.isValidPhone()

/** Whether the active network is Wi-Fi. */
fun Context.isWifiConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

@JvmName("isWifiConnectedOn")
fun isWifiConnected(context: Context): Boolean = context.isWifiConnected()

/**
 * Gives a builder the priority its channel's IMPORTANCE_HIGH stands for, which devices without
 * channels (before API 26) read instead; the builder is returned for posting later.
 */
fun NotificationCompat.Builder.buildCompat(): NotificationCompat.Builder =
    setPriority(NotificationCompat.PRIORITY_HIGH)
