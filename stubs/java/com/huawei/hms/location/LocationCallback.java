/* Stand-in for the Huawei Mobile Services SDK, which is not served: only the members the app calls. */
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
