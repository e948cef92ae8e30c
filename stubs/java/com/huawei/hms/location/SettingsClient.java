/* Stand-in for the Huawei Mobile Services SDK, which is not served: only the members the app calls. */
package com.huawei.hms.location;

import com.huawei.hmf.tasks.Task;

/** Without HMS Core the settings check fails, as it does on a device that lacks it. */
public class SettingsClient {
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return Task.unavailable();
    }
}
