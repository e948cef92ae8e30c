// Stand-in for HMS Core's location kit (see com.huawei.hms.api.HuaweiApiAvailability): without HMS
// Core, location settings can't be checked and no fix is ever delivered.
package com.huawei.hms.location

import android.content.Context
import android.os.Looper
import com.huawei.hmf.tasks.Task

class LocationRequest {
    var interval: Long = 0
    var fastestInterval: Long = 0
    var priority: Int = PRIORITY_HIGH_ACCURACY

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}

class LocationResult(val lastLocation: android.location.Location?)

open class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}

class LocationSettingsRequest private constructor(val requests: List<LocationRequest>, val alwaysShow: Boolean) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()
        private var alwaysShow = false
        fun addLocationRequest(request: LocationRequest) = apply { requests += request }
        fun setAlwaysShow(show: Boolean) = apply { alwaysShow = show }
        fun build() = LocationSettingsRequest(requests, alwaysShow)
    }
}

class LocationSettingsStates(val isLocationUsable: Boolean)

class LocationSettingsResponse(val locationSettingsStates: LocationSettingsStates)

class SettingsClient internal constructor() {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        Task.failed(IllegalStateException("HMS Core is not available"))
}

class FusedLocationProviderClient internal constructor() {
    val lastLocation: Task<android.location.Location?> = Task.failed(IllegalStateException("HMS Core is not available"))
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> =
        Task.failed(IllegalStateException("HMS Core is not available"))
    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> = Task.failed(IllegalStateException("HMS Core is not available"))
}

object LocationServices {
    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient()

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context?) = FusedLocationProviderClient()
}
