/*
 * Reports whether Build.MANUFACTURER equals "Sunmi" or "VSTC", ignoring case; a null manufacturer
 * gives false.
 */
package com.zenrara.core.utilities.printer;

import android.os.Build;

import kotlin.text.StringsKt;

public abstract class DeviceUtils {
    public static final boolean isSunmiDevice() {
        String manufacturer = Build.MANUFACTURER;
        return StringsKt.equals(manufacturer, "Sunmi", true)
                || StringsKt.equals(manufacturer, "VSTC", true);

    }
}
