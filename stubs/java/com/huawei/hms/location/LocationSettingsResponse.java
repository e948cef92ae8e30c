/* Stand-in for the Huawei Mobile Services SDK, which is not served: only the members the app calls. */
package com.huawei.hms.location;

public class LocationSettingsResponse {
    private final LocationSettingsStates states;

    public LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
