/*
 * Application class that sets up process-wide services in onCreate: Firebase and its remote
 * config, the default event bus, several SDKs, the dependency-injection component, mobile ads and
 * EmojiCompat. It exposes the application context through its companion, the remote config through
 * two accessors, and an audio player created on first use. Dagger injects the dispatching
 * injector, and androidInjector passes it to Android components.
 */
package com.talveren.app.presentation

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.talveren.app.premium.R
import app.core.common.AppInitializer
import app.eventbus.index.AppEventBusIndex
import app.speech.AudioPlayer
import app.di.AppComponent2
import app.di.AppModule
import app.di.BackendUrls
import app.di.NetworkModule
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

open class TalverenApplication : MultiDexApplication(), HasAndroidInjector {
    /**
     * appContext is lateinit and set in onCreate, so reading it or calling getContext before then
     * throws UninitializedPropertyAccessException.
     */
    companion object contextHolder {
        lateinit var appContext: Context

        fun getContext(): Context = appContext
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    private val logTag = "TalverenApplication"
    /**
     * Renames the JVM getter so it does not clash with the explicit getFirebaseRemoteConfig method
     * below; the property is assigned only in onCreate.
     */
    @get:JvmName("firebaseRemoteConfig")
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
        private set
    val remoteConfig: FirebaseRemoteConfig get() = firebaseRemoteConfig

    private var localStore: AudioPlayer? = null

    /**
     * MultiDex is installed as soon as the base context is attached, before onCreate, so classes
     * outside the primary dex file can load during startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Starts an asynchronous fetch with a one-hour cache window, or none in developer mode.
     * Fetched values are activated only on success; otherwise the previously active values or the
     * XML defaults stay in use.
     */
    private fun fetchRemoteConfig() {
        var cacheExpiration: Long = 3600

        // Reads firebaseRemoteConfig.info.configSettings
        if (firebaseRemoteConfig.info.configSettings.isDeveloperModeEnabled) {
            cacheExpiration = 0
        }
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(object : com.google.android.gms.tasks.OnCompleteListener<Void> {
            override fun onComplete(task: com.google.android.gms.tasks.Task<Void>) {
                Log.d(logTag, "Remote Config Fetch Completed")

                if (task.isSuccessful) {
                    // Activate the fetched remote config
                    getFirebaseRemoteConfig().activate()
                }

            }
        })
    }

    /**
     * Each call builds a new player in the app's files directory and replaces any earlier one,
     * while getLocalStore reuses the stored player and builds one only when none exists.
     */
    fun createLocalStore(): AudioPlayer {
        localStore = AudioPlayer.create(filesDir.toString())
        return localStore!!
    }

    fun getLocalStore(): AudioPlayer = localStore ?: createLocalStore()

    fun getFirebaseRemoteConfig(): FirebaseRemoteConfig {
        return firebaseRemoteConfig
    }

    /**
     * firebaseRemoteConfig must be assigned before fetchRemoteConfig runs and before AppModule
     * receives it, because reading the lateinit property earlier throws.
     */
    override fun onCreate() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        com.clevertap.android.sdk.ActivityLifecycleCallback.register(this)
        AppInitializer.init(this)
        super.onCreate()
        appContext = applicationContext
        FirebaseApp.initializeApp(appContext)
        // installDefaultEventBus throws if a default bus already exists, so this must run only
        // once per process.
        EventBus.builder().addIndex(AppEventBusIndex()).installDefaultEventBus()
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600)
                .build()
        firebaseRemoteConfig.setConfigSettings(configSettings)
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)
        fetchRemoteConfig()
        io.branch.referral.Branch.enableLogging()
        io.branch.referral.Branch.getAutoInstance(this as Context)
        io.fabric.sdk.android.Fabric.with(this, com.crashlytics.android.Crashlytics())

        val appComponent = AppComponent2.builder()
            .setAppModule(AppModule(this, firebaseRemoteConfig))
            .setNetworkModule(
                NetworkModule(BackendUrls.api, BackendUrls.old)
            )
            .create(this)
        // Fills the injector field. androidInjector() throws if it is called before this point.
        appComponent.inject(this)
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id))
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        // setReplaceAll(true) makes EmojiCompat draw every emoji it knows with the downloaded
        // font. The callbacks only log, so a failed download does not stop startup.
        val config = FontRequestEmojiCompatConfig(applicationContext, fontRequest)
            .setReplaceAll(true)
            .registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() {
                    Log.i(logTag, "EmojiCompat initialized")
                }

                override fun onFailed(throwable: Throwable?) {
                    Log.e(logTag, "EmojiCompat initialization failed", throwable)
                }
            })

        EmojiCompat.init(config)

    }

    override fun androidInjector(): AndroidInjector<Any> =
        dispatchingAndroidInjector
}
