/* Stand-in for the Huawei Map Kit, which is not served: only the members the app calls. */
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
