/*
 * Static checks of the device's service platforms: whether the manufacturer string contains
 * HUAWEI, and whether Google Play services reports SUCCESS.
 */
package net.fendevik.application.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class HmsGmsUtils {

    public static boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        // The match is case-sensitive, so a manufacturer of "Huawei" returns false.
        return manufacturer.contains("HUAWEI");
    }


    public static boolean isGmsAvailable(Context context) {
        boolean gmsAvailable = false;
        // A null context yields false without querying Play services, and the result is logged
        // either way.
        if (context != null) {
            int checkResult =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            gmsAvailable = checkResult == ConnectionResult.SUCCESS;
        }

        Log.i("HmsGmsUtil", "isGmsAvailable: " + gmsAvailable);
        return gmsAvailable;
    }
}
