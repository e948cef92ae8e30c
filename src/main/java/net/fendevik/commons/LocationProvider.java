/*
 * Gets the device's last known location on each request and reports it through
 * LastLocationCallback. The constructor picks either the GMS or the HMS fused location client,
 * depending on HmsGmsUtils.isGmsAvailable, and creates only that one. requestLastLocation asks the
 * chosen client and maps the task's result: a non-null Location becomes onLocation with latitude
 * and longitude, and a null Location or a task failure becomes onUnavailable.
 */
package net.fendevik.commons;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationServices;

import net.fendevik.application.utils.HmsGmsUtils;

import java.util.HashMap;
import java.util.Map;

public class LocationProvider {
    private FusedLocationProviderClient gmsClient;
    private com.huawei.hms.location.FusedLocationProviderClient hmsClient;
    /**
     * Fixed at construction; it decides which client field is non-null and which branch
     * requestLastLocation takes.
     */
    private boolean usingGms;
    private Context context;
    private Map gmsPending;
    private Map hmsPending;

    /**
     * Gets either coordinates in degrees, as read from android.location.Location, or onUnavailable
     * when there is no fix, no permission or a failure.
     */
    public interface LastLocationCallback {

        void onUnavailable();

        void onLocation(double lat, double lng);
    }

    public LocationProvider(Context context) {
        this.context = context;
        // When GMS is not available, the HMS client is used and the GMS fields stay null.
        usingGms = HmsGmsUtils.isGmsAvailable(context);
        if (usingGms) {
            gmsClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context);
            gmsPending = new HashMap();
        } else {
            hmsClient = LocationServices.getFusedLocationProviderClient(context);
            hmsPending = new HashMap();
        }
    }

    /**
     * A null last location, meaning no cached fix, is reported as onUnavailable rather than as
     * coordinates.
     */
    private static void notifyLocation(LastLocationCallback callback, Location location) {
        if (location == null) {
            callback.onUnavailable();
        } else {
            callback.onLocation(location.getLatitude(), location.getLongitude());
        }
    }

    private static void dispatchLocation(LastLocationCallback callback, Location location) {
        if (location == null) {
            callback.onUnavailable();
        } else {
            callback.onLocation(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * The exception is dropped, so callers only learn that no location is available.
     */
    private static void notifyFailure(LastLocationCallback callback, Exception exception) {
        callback.onUnavailable();
    }

    /**
     * Results normally arrive later through the task listeners. On the GMS path with no
     * permission, the callback runs synchronously before this method returns.
     */
    public void requestLastLocation(LastLocationCallback callback) {
        if (usingGms) {
            boolean fineGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean coarseGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Either fine or coarse permission is enough. Only when both are missing is the GMS
            // client never queried.
            if (!fineGranted && !coarseGranted) {
                callback.onUnavailable();
                return;
            }
            gmsClient.getLastLocation().addOnSuccessListener((location) -> {
                notifyLocation(callback, location);
            }).addOnFailureListener((exception) -> {
                notifyFailure(callback, exception);
            });
        } else {
            hmsClient.getLastLocation().addOnSuccessListener((location) -> {
                dispatchLocation(callback, location);
            }).addOnFailureListener((exception) -> {
                notifyFailure(callback, exception);
            });
        }
    }
}
