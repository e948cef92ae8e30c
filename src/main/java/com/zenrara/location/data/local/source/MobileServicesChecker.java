/*
 * Singleton that reports whether a device can use Huawei Mobile Services but cannot use Google
 * Play services.
 */
package com.zenrara.location.data.local.source;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

public final class MobileServicesChecker {
    public static final MobileServicesChecker instance = new MobileServicesChecker();

    private MobileServicesChecker() {}

    private boolean isGmsAvailable(Context context) {
        // 0 is the libraries' success result. A null context yields false without calling either
        // API, so isHmsOnly(null) is false.
        return context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    private boolean isHmsAvailable(Context context) {
        return context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0;
    }

    public boolean isHmsOnly(Context context) {
        return isHmsAvailable(context) && !isGmsAvailable(context);
    }
}
