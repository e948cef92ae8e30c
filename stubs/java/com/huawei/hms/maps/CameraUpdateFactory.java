/* Stand-in for the Huawei Map Kit, which is not served: only the members the app calls. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;

public final class CameraUpdateFactory {
    /** Centres the camera on target and keeps zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng target) {
        return from -> new CameraPosition(target, from.zoom, from.tilt, from.bearing);
    }
}
