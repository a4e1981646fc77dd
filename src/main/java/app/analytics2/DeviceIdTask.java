/*
 * Runs the device-ID sequence: refresh the advertising ID, then reuse the stored ID or resolve a
 * new one.
 */
package app.analytics2;

public final class DeviceIdTask implements Runnable {

    @Override
    public void run() {

        DeviceInfo.fetchAdvertisingId();

        //Check the protected deviceId cache
        String deviceId = DeviceInfo.getStoredDeviceId();

        // Blank or very short stored values, such as "ab", count as no stored ID.
        if(null == deviceId || (deviceId.trim().length() <= 2)) {

            DeviceInfo.resolveDeviceId();

        } else {
            DeviceInfo.dispatchDeviceId(deviceId);
        }
    }
}
