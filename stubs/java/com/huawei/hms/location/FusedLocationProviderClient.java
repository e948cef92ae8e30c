/* Stand-in for the Huawei Mobile Services SDK, which is not served: only the members the app calls. */
package com.huawei.hms.location;

import android.location.Location;
import android.os.Looper;
import com.huawei.hmf.tasks.Task;

/** Without HMS Core every call fails, as it does on a device that lacks it. */
public class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return Task.unavailable();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Task.unavailable();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.unavailable();
    }
}
