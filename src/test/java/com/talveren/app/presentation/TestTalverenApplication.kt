/*
 * Resets EventBus's static default instance before the app's own start-up runs.
 */
package com.talveren.app.presentation

import org.greenrobot.eventbus.EventBus

/**
 * The app's Application as tests start it. Android starts it once per process; Robolectric starts
 * it once per test in one JVM, so the default EventBus that the last start installed goes first.
 */
class TestTalverenApplication : TalverenApplication() {
    override fun onCreate() {
        // Nulling the private static field lets start-up install its default EventBus again
        // instead of meeting the previous test's.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
