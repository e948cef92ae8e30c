/* Stand-in for the Huawei Map Kit, which is not served: only the members the app calls. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

/** Where a camera move ends, given the position before it. */
public interface CameraUpdate {
    CameraPosition apply(CameraPosition from);
}
