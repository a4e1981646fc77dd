/*
 * Carries one device ID to the executor. When run, it passes the ID to the current
 * AnalyticsTracker instance if one exists and ignores any failure.
 */
package app.analytics2;

public final class DeviceIdNotifier implements Runnable {

    public final String deviceId;

    public DeviceIdNotifier(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void run() {

        try {
            final String deviceId = this.deviceId;

            final AnalyticsTracker instance = AnalyticsTracker.instance;

            if(null != instance) {
                instance.checkActivityName(deviceId);
            }
        } catch (Throwable t) { }
    }
}
