/*
 * Supplies app-wide objects to the Dagger graph, built from the application context and the remote
 * config passed in at construction. Every provider except the EventBus one is a singleton, so each
 * object is created once per component and then shared.
 */
package app.di

import app.analytics.AnalyticsManager
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talveren.app.domain.PreferenceRepository
import app.speech.AudioPlayer
import app.speech.LegacyTtsPlayer
import app.speech.SpeechRecognizerHolder
import app.speech.TtsPlayer
import app.video.meta.YouTubeExtractor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus

/**
 * Module that provides application specific dependencies.
 */
@Module
class AppModule(context: Context, private val firebaseRemoteConfig: FirebaseRemoteConfig) {

    // Application context used by the providers.
    private val appContext: Context = context.applicationContext

    // Context singleton provider.
    @Provides
    @Singleton
    fun provideAppContext(): Context {
        // Storing applicationContext rather than the given context keeps these long-lived
        // singletons from holding on to an Activity.
        return appContext
    }

    @Provides
    @Singleton
    fun provideFileStore(): LegacyTtsPlayer {
        return LegacyTtsPlayer(appContext)
    }

    @Provides
    @Singleton
    fun provideSessionManager(context: Context, preferenceRepository: PreferenceRepository): AnalyticsManager {
        return AnalyticsManager.getInstance(context, preferenceRepository)
    }

    @Provides
    @Singleton
    fun provideAudioPlayer(): AudioPlayer {
        // AudioPlayer receives the files directory path, not the cache directory, as its cacheDir.
        val cacheDir = appContext.filesDir.toString()
        return AudioPlayer.getInstance(cacheDir)
    }

    @Provides
    @Singleton
    fun provideRemoteConfig(): FirebaseRemoteConfig {
        return firebaseRemoteConfig
    }

    @Provides
    @Singleton
    fun provideRhythmDatabase(): DatabaseReference {
        // Points at the child path "rhythm" under the root of the default Firebase database.
        return FirebaseDatabase.getInstance().getReference("rhythm")
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences {
        val prefFileName = "com.talveren.app.PREFERENCE_FILE_MAIN"
        val mode = Context.MODE_PRIVATE

        // MODE_PRIVATE keeps the file readable only by this app, and every injection shares this
        // one instance.
        return appContext.getSharedPreferences(prefFileName, mode)
    }

    @Provides
    @Singleton
    fun provideDatabaseHelper(): YouTubeExtractor {
        return YouTubeExtractor(appContext)
    }


    /**
     * This provider is unscoped, yet each call returns the same process-wide default bus, so
     * posters and subscribers still reach each other.
     */
    @Provides
    fun provideEventBus(): EventBus  {
        return EventBus.getDefault()
    }

    @Provides
    @Singleton
    fun provideConnectivityChecker(): SpeechRecognizerHolder {
        return SpeechRecognizerHolder(appContext)
    }

    @Provides
    @Singleton
    fun provideCacheManager(): TtsPlayer {
        return TtsPlayer(appContext)
    }
}
