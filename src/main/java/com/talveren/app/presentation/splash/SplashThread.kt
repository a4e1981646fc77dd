/*
 * Runs once, on its own named thread, to read the main preference file early so that a later read
 * of the same file on the main thread does not wait on disk; the file name here must stay
 * identical to the one the later reader uses.
 */
package com.talveren.app.presentation.splash

import android.content.Context
import com.talveren.app.presentation.TalverenApplication
import timber.log.Timber

/**
 * Started by SplashActivity once Play Services are available. Loads the main preference file off
 * the main thread, so the next screen's BaseActivity.attachBaseContext finds it already read.
 */
class SplashThread : Thread("SplashThread") {
    override fun run() {
        val sharedPref = TalverenApplication.contextHolder.getContext()
            .getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
        // Reading all waits until the file has finished loading, which is why this thread exists;
        // the entry count is only logged.
        Timber.d("Splash preferences loaded: ${sharedPref.all.size} entries")
    }
}
