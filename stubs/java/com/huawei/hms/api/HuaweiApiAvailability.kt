// Stand-in for Huawei Mobile Services (HMS Core), which the registry does not serve: this host has
// no HMS Core, so the services report themselves missing and the app takes its Google path.
package com.huawei.hms.api

import android.content.Context

class HuaweiApiAvailability private constructor() {
    /** 0 means available; this host answers 1, services missing. */
    fun isHuaweiMobileServicesAvailable(context: Context): Int = 1

    companion object {
        @JvmStatic
        fun getInstance() = HuaweiApiAvailability()
    }
}
