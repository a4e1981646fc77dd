// Stands in for Crashlytics (com.crashlytics.android.Crashlytics, not served by Maven Central):
// only the call the domain layer makes. Nothing is sent anywhere; the exception goes to the log.
package com.crashlytics.android;

public class Crashlytics {
  public static void logException(Throwable throwable) {
    android.util.Log.w("Crashlytics", throwable);
  }
}
