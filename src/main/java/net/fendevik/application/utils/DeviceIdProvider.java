/*
 * Returns the Settings.Secure.ANDROID_ID value, read afresh through the stored context's content
 * resolver on every getDeviceId call, so no result is cached between calls.
 */
package net.fendevik.application.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {

    private String deviceId;
    private Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
        deviceId = "";
    }

    private String readAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public String getDeviceId() {
        return readAndroidId();
    }
}
