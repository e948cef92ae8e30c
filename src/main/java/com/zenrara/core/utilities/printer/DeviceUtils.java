package com.zenrara.core.utilities.printer;

import android.os.Build;

import kotlin.text.s;

public abstract class DeviceUtils {
    /**
     * The result depends only on the manufacturer string the device reports. Supporting another
     * vendor means adding another clause here.
     */
    public static final boolean isSunmiDevice() {
        String manufacturer = Build.MANUFACTURER;
        return s.B(manufacturer, "Sunmi", true)
                || s.B(manufacturer, "VSTC", true);

    }
}
