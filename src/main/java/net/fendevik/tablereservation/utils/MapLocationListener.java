/*
 * Responds to location results: a fix is forwarded to LocationPermissionHelper.INSTANCE, while
 * unavailability passes this listener back to LocationHelper.prepare.
 */
package net.fendevik.tablereservation.utils;

import net.fendevik.commons.LocationHelper;
import net.fendevik.commons.LocationProvider;

public final class MapLocationListener implements LocationProvider.LastLocationCallback {
    @Override public void onUnavailable() {
        LocationHelper.prepare(this);
    }

    @Override public final void onLocation(double lat, double lng) {
        LocationPermissionHelper.INSTANCE.updateLocation(lat, lng);
    }
}
