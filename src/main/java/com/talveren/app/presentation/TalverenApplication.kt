package com.talveren.app.presentation

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.talveren.app.premium.R
import app.core.common.AppInitializer
import app.eventbus.index.AppEventBusIndex
import app.speech.AudioPlayer
import app.di.AppComponent2
import app.di.AppModule
import app.di.NetworkModule
import d.k.g.t.h as FirebaseRemoteConfig
import d.k.g.t.o_2 as FirebaseRemoteConfigSettings
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class TalverenApplication : MultiDexApplication(), n.a.d_2,
    n.a.g,
    n.a.e {
    companion object {
        /**
         * Set in onCreate. Reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    @Inject
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var dispatchingServiceInjector: DispatchingAndroidInjector<Service>

    @Inject
    lateinit var dispatchingReceiverInjector: DispatchingAndroidInjector<BroadcastReceiver>

    private val logTag = "TalverenApplication"
    private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private var localStore: AudioPlayer? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run right after super.attachBaseContext, before any class from a secondary dex file
        // is loaded.
        MultiDex.install(this)
    }

    private fun fetchRemoteConfig() {
        // Cached values are reused for up to 3600 seconds (one hour).
        var cacheExpiration: Long = 3600

        // Reads firebaseRemoteConfig.info.configSettings
        if ((firebaseRemoteConfig.a() as d.k.g.t.t.n_2).a().a()) {
            // A zero expiration forces a fresh fetch whenever the setting read above is true.
            cacheExpiration = 0
        }
        firebaseRemoteConfig.a(cacheExpiration).a(object : d.k.b.d.p.c<Void> {
            override fun a(task: d.k.b.d.p.h<Void>) {
                Log.d(logTag, "Remote Config Fetch Completed")

                if (task.e()) {
                    // Activate the fetched remote config
                    val remoteConfig = getFirebaseRemoteConfig()
                    val fetchedContainer = remoteConfig.d_4.c()
                    if (fetchedContainer != null && FirebaseRemoteConfig.a(fetchedContainer, remoteConfig.e.c())) {
                        remoteConfig.e.b(fetchedContainer).a(remoteConfig.c, d.k.g.t.c(remoteConfig))
                    }
                }

            }
        })
    }

    /**
     * Replaces any earlier player. The stored and returned instance is rooted at the app's files
     * directory.
     */
    fun createLocalStore(): AudioPlayer {
        localStore = AudioPlayer.create(filesDir.toString())
        return localStore!!
    }

    /**
     * Throws if called before onCreate has assigned the config.
     */
    fun getFirebaseRemoteConfig(): FirebaseRemoteConfig {
        return firebaseRemoteConfig
    }

    override fun onCreate() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        d.f.a.a.a.a(this)
        AppInitializer.init(this)
        super.onCreate()
        appContext = applicationContext
        FirebaseApp.a(appContext)
        EventBus.builder().addIndex(AppEventBusIndex()).installDefaultEventBus()
        firebaseRemoteConfig = FirebaseRemoteConfig.b()
        // 3600 matches the cache expiration used in fetchRemoteConfig.
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.b().b(3600)
                .a()
        firebaseRemoteConfig.a(configSettings)
        firebaseRemoteConfig.a(R.xml.remote_config_defaults)
        // Defaults are loaded first, so they apply until fetched values are activated.
        fetchRemoteConfig()
        r.a.b.e.l()
        r.a.b.e.a(this as Context)
        r.b.a.a.f.a(this, d.g.a.a())

        // AppModule receives firebaseRemoteConfig, so the config must be created before the
        // component is built.
        val appComponent = AppComponent2.builder()
            .setAppModule(AppModule(this, firebaseRemoteConfig))
            .setNetworkModule(
                NetworkModule(
                    "https://backend.example/api/",
                    "https://gateway.example/prod/"
                )
            )
            .create(this)
        // Fills the injector fields. a() and b() throw if they are called before this point.
        appComponent.inject(this)
        d.k.b.d.a.i.a(this, getString(R.string.admob_app_id))
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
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

        // Setup is asynchronous. A failure is only logged.
        EmojiCompat.init(config)

    }

    override fun a(): DispatchingAndroidInjector<Service> =
        dispatchingServiceInjector

    override fun b(): DispatchingAndroidInjector<Activity> =
        dispatchingActivityInjector
}
